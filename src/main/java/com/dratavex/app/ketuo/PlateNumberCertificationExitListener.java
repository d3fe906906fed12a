/*
 * Closes KetuoPlateNumberCertificationActivity whichever dialog button was pressed, since the
 * which value is not checked.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;

class PlateNumberCertificationExitListener implements DialogInterface.OnClickListener {
    final KetuoPlateNumberCertificationActivity activity;

    PlateNumberCertificationExitListener(KetuoPlateNumberCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
