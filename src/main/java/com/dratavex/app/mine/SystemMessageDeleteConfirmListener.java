/*
 * Deletes one system message once the user taps the delete action in the action sheet.
 */
package com.dratavex.app.mine;

import com.dratavex.app.mine.entity.SystemMessageEntity;
import com.dratavex.widget.deleteslide.ActionSheet.ActionClickListener;

/**
 * 长按item删除确认
 */
class SystemMessageDeleteConfirmListener implements ActionClickListener {

    final SystemMessageLongClickListener outer;
    final int position;

    SystemMessageDeleteConfirmListener(SystemMessageLongClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick() {
        // The list position is one greater than the adapter index, so position 3 reads adapter
        // item 2. A null item means nothing is deleted.
        SystemMessageEntity entity = (SystemMessageEntity) outer.activity.adapter.getItem(position - 1);
        if (entity != null) {
            outer.activity.deleteMessage(entity);
        }
    }
}
