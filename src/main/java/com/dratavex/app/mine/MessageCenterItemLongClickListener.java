package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.widget.deleteslide.ActionSheet;

class MessageCenterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageCenterActivity activity;

    MessageCenterItemLongClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ActionSheet.showTitledSheet(activity, "确定要删除这条消息？", "删除", new MessageCenterDeleteConfirmListener(this, position)).show();
        return true;
    }
}
