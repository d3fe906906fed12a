/*
 * Closes KetuoPlateNumberCertificationActivity only when the dialog reports which equal to 2.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;

class PlateNumberCertificationCancelListener implements DialogInterface.OnClickListener {
    final KetuoPlateNumberCertificationActivity activity;

    PlateNumberCertificationCancelListener(KetuoPlateNumberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value leaves the dialog's screen open.
        if (which == 2)
            activity.finish();
    }
}
