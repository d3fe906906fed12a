/*
 * Routes messages on the handler's thread to the owning list view: MSG_DROP ends the drag and then
 * drops at the y in arg1, and MSG_DRAG moves the floating row image to the y in arg1.
 */
package com.dratavex.device.door.DragListView;

import android.os.Handler;
import android.os.Message;

/**
 * 拖动处理器
 */

class DragHandler extends Handler {

    final DragListView listView;

    DragHandler(DragListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DragListView.MSG_DROP:
                // The drag is stopped before the drop, so the reordered cache is copied back into
                // the items before the drop refreshes the rows.
                listView.stopDragging();
                listView.dropItem(msg.arg1);
                break;

            case DragListView.MSG_DRAG:
                listView.moveDragView(msg.arg1);
                break;

            default:
                break;
        }
    }
}
