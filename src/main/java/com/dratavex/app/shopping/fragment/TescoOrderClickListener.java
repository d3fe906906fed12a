/*
 * Click listener that reloads the order fragment by calling its refresh method on every tap of the
 * view it is set on.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

class TescoOrderClickListener implements View.OnClickListener {
    final TescoOrderFragment orderFragment;

    TescoOrderClickListener(TescoOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        orderFragment.refresh();
    }
}
