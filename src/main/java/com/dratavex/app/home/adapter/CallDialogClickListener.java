/*
 * Dialog button handler that opens the phone dialer with the digits extracted from the stored
 * number when the button index reported is 2; any other button does nothing.
 */
package com.dratavex.app.home.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.utils.CommonUtils;

class CallDialogClickListener implements DialogInterface.OnClickListener {
    final PhoneAdapter adapter;
    final String phoneNumber;

    CallDialogClickListener(PhoneAdapter adapter, String phoneNumber) {
        this.adapter = adapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_DIAL only fills in the dialer, so the user still places the call there.
        if (i == 2) {
            Intent phoneIntent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:"
                    + CommonUtils.extractDigits(phoneNumber)));
            adapter.context.startActivity(phoneIntent);
        }
    }
}
