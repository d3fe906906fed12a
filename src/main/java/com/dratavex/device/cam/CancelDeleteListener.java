/*
 * Negative-button handler for the delete confirmation; it does nothing, so the dialog just closes
 * and no record is removed.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

// 取消删除
class CancelDeleteListener implements DialogInterface.OnClickListener {
    final MenuItemClickListener parent;

    CancelDeleteListener(MenuItemClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
