package com.dratavex.app.mine;

import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.widget.deleteslide.ActionSheet;

class MessageCenterDeleteConfirmListener implements ActionSheet.ActionClickListener {
    final MessageCenterItemLongClickListener outer;
    final int position;

    MessageCenterDeleteConfirmListener(MessageCenterItemLongClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick() {
        MessageCenterEntity entity = outer.activity.adapter.getMessage(position - 1);
        if (entity == null) {
            return;
        }
        outer.activity.deleteMessage(entity);
    }
}
