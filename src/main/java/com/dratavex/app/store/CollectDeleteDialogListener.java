/*
 * Confirmation-dialog click handler for deleting favorite goods. It keeps the owning list activity
 * and passes the actual removal of the selected items to it.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

/**
 * 
 * ClassName: CollectDeleteDialogListener 
 * Description:删除收藏确认监听
 */class CollectDeleteDialogListener implements DialogInterface.OnClickListener {
    final NearGoodsCollectItemListActivity activity;
    
    CollectDeleteDialogListener(NearGoodsCollectItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button code 2 starts the deletion. Any other value leaves the selection unchanged.
        if (which == 2) {
            //点击是删除选中项的操作
            activity.deleteSelected();
        }
    }
    
}
