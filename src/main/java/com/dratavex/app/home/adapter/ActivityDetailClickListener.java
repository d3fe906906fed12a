/*
 * Click handler tied to one row of a DataListAdapter: when tapped, it reads that row's entry from
 * the adapter and opens the activity detail screen. The entry's id and a fixed type label go along
 * as intent extras.
 */
package com.dratavex.app.home.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.home.entity.Data;
import com.dratavex.app.neighbor.ActivityDetailActivity;

class ActivityDetailClickListener implements View.OnClickListener {
    Intent intent;
    final DataListAdapter adapter;
    final int position;

    ActivityDetailClickListener(DataListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Data entity = adapter.getData(position);
        Intent intent = new Intent(adapter.context, ActivityDetailActivity.class);
        intent.putExtra("id", entity.getId());
        intent.putExtra("type", "发现·活动");
        adapter.context.startActivity(intent);
    }
}
