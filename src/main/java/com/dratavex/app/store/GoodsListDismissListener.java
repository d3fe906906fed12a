/*
 * Clears the goods list activity's favorableShowing flag whenever the dialog it is attached to is
 * dismissed.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

class GoodsListDismissListener implements DialogInterface.OnDismissListener {
    final NearStoreGoodsListActivity activity;

    GoodsListDismissListener(NearStoreGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.favorableShowing = false;
    }
}
