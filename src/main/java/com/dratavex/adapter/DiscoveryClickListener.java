/*
 * Opens the news detail activity for one discovery entity captured at bind time. It passes the
 * entity's id under the "id" extra and its title under the "type" extra, starting the activity
 * from the adapter's Context.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.YanzhaoNewsDetailActivity;
import com.dratavex.entity.DiscoveryEntity;

class DiscoveryClickListener implements View.OnClickListener {

    final DiscoveryEntity entity;
    final DiscoveryAdapter adapter;

    DiscoveryClickListener(DiscoveryAdapter adapter, DiscoveryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, YanzhaoNewsDetailActivity.class);
        i.putExtra("id", entity.getId());
        i.putExtra("type", entity.getTitle());
        adapter.context.startActivity(i);
    }
}
