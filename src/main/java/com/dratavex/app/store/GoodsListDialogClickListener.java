/*
 * Routes the goods list's message-dialog buttons. The right button submits the cart batch with
 * false; any other button instead shows the added-to-cart dialog.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class GoodsListDialogClickListener implements DialogInterface.OnClickListener {
    final NearStoreGoodsListActivity activity;

    GoodsListDialogClickListener(NearStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == MessageDialog.RIGHT_BUTTON) {
            activity.submitCartBatch(false);
        } else {
            activity.showAddedToCartDialog();
        }
    }
}
