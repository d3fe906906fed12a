/*
 * A click listener that ignores every click, keeping the ShippingAddressAdapter it received.
 */
package com.dratavex.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ShippingAddressAdapter owner;

    NoOpClickListener(ShippingAddressAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
