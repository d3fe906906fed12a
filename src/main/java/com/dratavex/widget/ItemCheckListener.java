/*
 * Relays a compound button's checked changes to the owning ShoppingOrderItemView's onKeyChanged,
 * together with that view's order key.
 */
package com.dratavex.widget;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShoppingOrderItemView owner;

    ItemCheckListener(ShoppingOrderItemView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onKeyChanged(owner.orderKey, isChecked);
    }
}
