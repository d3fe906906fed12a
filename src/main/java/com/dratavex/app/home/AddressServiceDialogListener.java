/*
 * Dialog button listener built around an AddressListOfServiceActivity, which it keeps in a final
 * field set once by the constructor.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class AddressServiceDialogListener implements DialogInterface.OnClickListener {

    private final AddressListOfServiceActivity addressActivity;

    AddressServiceDialogListener(AddressListOfServiceActivity activity) {
        this.addressActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
