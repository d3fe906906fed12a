/*
 * Click handler that opens the discovery screen from the adapter's context with no extras; the row
 * at its position is looked up, but it does not change which screen opens.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.DiscoveryActivity;

class DiscoveryClickListener implements View.OnClickListener {
    Intent intent;
    final DataListAdapter adapter;
    final int position;

    DiscoveryClickListener(DataListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.getData(position);
        intent = new Intent(adapter.context, DiscoveryActivity.class);
        adapter.context.startActivity(intent);
    }
}
