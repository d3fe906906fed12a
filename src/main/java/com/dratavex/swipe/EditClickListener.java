/*
 * Edit-button handler for a list row. It opens HousePublishActivity with a non-empty "sign" extra
 * and the row's house id under "hid", using the adapter's activity as the starting context.
 */
package com.dratavex.swipe;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.HousePublishActivity;

class EditClickListener implements View.OnClickListener {

    final PublishListAdapter adapter;

    final int position;

    EditClickListener(PublishListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /*
     * 修改按钮被触发
     */
    @Override
    public void onClick(View v) {
        //修改房源信息
        Intent intent = new Intent(adapter.context, HousePublishActivity.class);
        intent.putExtra("sign","修改");
        intent.putExtra("hid", adapter.entities.get(position).getId());
        adapter.context.startActivity(intent);
    }
}
