/*
 * Confirmation dialog handler that deletes the address given at construction through
 * activity.deleteAddress only when the button index is 2; other indexes leave the address in
 * place.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class ServiceAddressDialogListener implements DialogInterface.OnClickListener {

    final AddressListOfServiceActivity activity;
    final String address;

    ServiceAddressDialogListener(AddressListOfServiceActivity activity, String address){
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageDialog confirmDialog = activity.dialog;
        if (which == 2) {
            activity.deleteAddress(address);
        }
    }
}
