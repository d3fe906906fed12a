/*
 * Handles the prompt about pending cart changes. The right button submits the changes; any other
 * button drops them and carries on with the pending action.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

/**
 * 
 * ClassName: ShoppingCartDialogListener
 * Description:提交到购物车监听
 */class ShoppingCartDialogListener implements android.content.DialogInterface.OnClickListener {
    final NearStoreShoppingCartActivity activity;
    
    ShoppingCartDialogListener(NearStoreShoppingCartActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(MessageDialog.RIGHT_BUTTON == which) {
            //更改购物车数量
            activity.submitCartChanges();
        } else {
            //取消更改购物车数量
            activity.dispatchPendingAction();
        }
    }

}
