/*
 * Handles a button press in the dialog that CustomerServiceCallClickListener shows. Only the right
 * button acts: it opens the phone dialer with the fixed number already filled in. Every other
 * button falls through to the default case and does nothing.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dratavex.widget.dialog.MessageDialog;

class CallServiceDialogListener implements DialogInterface.OnClickListener {
    final CustomerServiceCallClickListener dialogListener;

    CallServiceDialogListener(CustomerServiceCallClickListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case MessageDialog.RIGHT_BUTTON:
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is reached through the listener that built the dialog, the same
                // activity that hosts it.
                dialogListener.activity.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
