/*
 * Click handler that only closes the delete confirmation menu; the adapter reference is never
 * read.
 */
package com.dratavex.swipe;

import android.app.Dialog;
import android.view.View;

/**
 * 删除确认菜单的“取消”：关闭菜单
 */
class CancelClickListener implements View.OnClickListener {
    final PublishListAdapter adapter;
    final Dialog dialog;

    CancelClickListener(PublishListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
