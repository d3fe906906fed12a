/*
 * Passes the quantity picked in an EditCountDialog unchanged to the owning ShoppingCartAdapter's
 * handleChangeCount.
 */
package com.dratavex.app.shopping.adapter;

import com.dratavex.widget.dialog.EditCountDialog;

class CountChangeListener implements EditCountDialog.NumberSelectListener {

    final ShoppingCartAdapter owner;

    CountChangeListener(ShoppingCartAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onNumberSelected(int count) {
        owner.handleChangeCount(count);
    }
}
