package com.dratavex.app.mine;

import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.widget.deleteslide.ActionSheet;

class ManageMessageDeleteConfirmListener implements ActionSheet.ActionClickListener {
    final ManageMessageItemLongClickListener outer;
    final int position;

    ManageMessageDeleteConfirmListener(ManageMessageItemLongClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick() {
        ManageMessageEntity entity = (ManageMessageEntity) outer.activity.adapter.getItem(position - 1);
        if (entity == null) {
            return;
        }
        outer.activity.deleteMessage(entity);
    }
}
