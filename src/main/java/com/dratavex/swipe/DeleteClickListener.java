/*
 * Delete-button handler for one swiped list row. It parses the row entity's id as an integer,
 * opens the adapter's confirmation sheet with that id and position, and then closes the row's
 * swipe layout.
 */
package com.dratavex.swipe;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final PublishListAdapter adapter;

    final int position;

    final SwipeLayout layout;

    DeleteClickListener(PublishListAdapter adapter, int position, SwipeLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the row view was created, so it indexes the entity list as
        // it stood then.
        int houseid = Integer.parseInt(adapter.entities.get(position).getId());
        // 删除房屋。
        adapter.showActionSheet(houseid, position);
        layout.close();
    }
}
