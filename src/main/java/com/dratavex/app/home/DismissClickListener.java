/*
 * Dismisses the given AddAddressOfServiceActivity.AddressDialog when the view it is attached to is
 * clicked.
 */
package com.dratavex.app.home;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddAddressOfServiceActivity.AddressDialog dialog;
    final AddAddressOfServiceActivity activity;

    DismissClickListener(AddAddressOfServiceActivity.AddressDialog dialog, AddAddressOfServiceActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
