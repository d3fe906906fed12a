/*
 * Routes clicks from the fragment's search and buy-some buttons: search restarts paging, shows the
 * loading dialog and reloads the current order type, while the other button opens home.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.R;

/**
 * Handles click events for the fragment: search button and "buy some" button.
 */
class AllShoppingOrderClickListener implements View.OnClickListener {
    final AllShoppingOrderFragment fragment;

    AllShoppingOrderClickListener(AllShoppingOrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_search) {
            fragment.resetPage();
            // The dialog shown here is dismissed by the response handler's onFinish when its
            // isRefresh flag is true.
            fragment.loadingDialog.show();
            fragment.loadOrders(true, fragment.orderType);
        } else if (v.getId() == R.id.button_toBuySome) {
            fragment.openHome();
        }
    }
}
