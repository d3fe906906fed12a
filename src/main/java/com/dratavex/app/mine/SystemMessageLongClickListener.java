/*
 * Answers a long press on a system message row with an action sheet that asks to confirm deletion;
 * its confirm listener holds the pressed position.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.dratavex.widget.deleteslide.ActionSheet;

/**
 * 长按item
 */
class SystemMessageLongClickListener implements OnItemLongClickListener {
    final SystemmessageActivity activity;

    SystemMessageLongClickListener(SystemmessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 显示操作确认
        ActionSheet.showTitledSheet(activity, "确定要删除这条消息？", "删除",
                new SystemMessageDeleteConfirmListener(this, position)).show();
        // Returning true marks the press as handled, so no item click follows.
        return true;
    }
}
