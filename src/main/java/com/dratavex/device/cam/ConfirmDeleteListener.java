/*
 * Positive-button handler that deletes the activity's selected smart-switch account. It removes
 * the row from the smartswitch table by _id, then removes the entry from the static in-memory list
 * and tells the adapter to redraw.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.ToastUtils;

// 删除操作
class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final MenuItemClickListener parent;

    ConfirmDeleteListener(MenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db = DBOpenHelper.getDatabase(parent.activity);
        // The id is concatenated to a string because delete() takes String selection arguments.
        db.delete("smartswitch", "_id=?", new String[]{"" + parent.activity.selectedSwitchUser.getId()});
        CamMainActivity.switchUsers.remove(parent.activity.selectedSwitchUser);
        parent.activity.switchAdapter.notifyDataSetChanged();
        ToastUtils.showToast(parent.activity.getApplicationContext(), "删除成功");
    }
}
