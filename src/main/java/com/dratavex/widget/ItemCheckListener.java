package com.dratavex.widget;

import android.widget.CompoundButton;

/**
 * Forwards a check change to the owner as onKeyChanged with the owner's orderKey and the new
 * state.
 */
class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingOrderItemView owner;

    ItemCheckListener(ShoppingOrderItemView shoppingorderitemview) {
        super();
        owner = shoppingorderitemview;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        owner.onKeyChanged(owner.orderKey, flag);
    }
}
