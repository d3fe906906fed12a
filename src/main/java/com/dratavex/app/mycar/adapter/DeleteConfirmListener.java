/*
 * Dialog click handler: when the dialog reports button value 2, it asks the owning car list
 * adapter to request lock value "1" for its stored row. Value 1 and any other value do nothing.
 */
package com.dratavex.app.mycar.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyCarListAdapter owner;
    final int position;

    DeleteConfirmListener(MyCarListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 1:
                break;
            case 2:// 确认
                owner.requestLockState("1", position);
                break;
            default:
                break;
        }
    }
}
