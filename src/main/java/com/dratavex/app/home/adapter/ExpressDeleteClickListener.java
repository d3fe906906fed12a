/*
 * Opens a confirmation dialog with cancel and confirm buttons when a row's delete icon is tapped.
 * The dialog's clicks go to a DeleteConfirmListener, which reads the adapter, entity and position
 * held here to build the delete request.
 */
package com.dratavex.app.home.adapter;

import android.view.View;

import com.dratavex.entity.ExpressCollectionEntity;
import com.dratavex.widget.dialog.MessageDialog;

class ExpressDeleteClickListener implements View.OnClickListener {
    final ExpressCollectionAdapter adapter;
    final ExpressCollectionEntity entity;
    final int position;
    
    ExpressDeleteClickListener(ExpressCollectionAdapter adapter, ExpressCollectionEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        MessageDialog messageDialog = new MessageDialog(adapter.context);
        messageDialog.setTitle("删除确认");
        messageDialog.setMessage("你确定要删除该条记录？");
        messageDialog.setButtons("取消", "确认", new DeleteConfirmListener(this));
        messageDialog.create().show();
    }
}
