/*
 * Turns a count chosen in the edit-count dialog into a cart change for one item view. It compares
 * the new count with the count it was given when created.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.widget.dialog.EditCountDialog;

class ItemSelectListener implements EditCountDialog.NumberSelectListener {
    final NearStoreGoodsListActivity activity;
    final int position;
    final View view;
    ItemSelectListener(NearStoreGoodsListActivity activity, int i, View v) {
        this.activity = activity;
        this.position = i;
        this.view = v;
    }

    @Override
    public void onNumberSelected(int num) {
        // The position field holds the earlier count: choosing 5 over 3 adds 2, choosing 1 over 3
        // removes 2, and an equal count calls remove with 0.
        if (num > position) {
            //++是一个个加，现在是直接加特定的数字
            int reduce = num - position;
            activity.addGoodToCart(view, reduce);
        } else {
            int reduce = position - num;
            activity.removeGoodFromCart(view, reduce);
        }
    }
}
