/*
 * Click handler for the delete button in the confirmation menu; it holds the house id and row
 * position captured when the menu was built.
 */
package com.dratavex.swipe;

import android.app.Dialog;
import android.view.View;

/**
 * 删除确认菜单的“删除”：关闭菜单并请求删除该房源
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final int houseId;
    final int position;
    final Dialog dialog;

    ConfirmDeleteClickListener(PublishListAdapter adapter, int houseId, int position, Dialog dialog) {
        this.adapter = adapter;
        this.houseId = houseId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing first means the menu is gone before deleteHouse starts its request.
        dialog.dismiss();
        adapter.deleteHouse(houseId, position);
    }
}
