/*
 * Handles the buttons of the dialog that confirms a reading before it is sent. It holds the sbp,
 * dbp and pulse strings given at construction. Both buttons dismiss the dialog, but only the right
 * button goes on to upload the three values.
 */
package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;

import com.dratavex.device.bloodpressure.util.ResultDialog;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BloodPressureHomeActivity.DataCenterDialog dialog;
    final String sbp;
    final String dbp;
    final String pulse;

    ConfirmClickListener(BloodPressureHomeActivity.DataCenterDialog dialog, String sbp, String dbp, String pulse) {
        this.dialog = dialog;
        this.sbp = sbp;
        this.dbp = dbp;
        this.pulse = pulse;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case ResultDialog.BUTTON_LEFT:
                this.dialog.dismissDialog();
                return;
            case ResultDialog.BUTTON_RIGHT:
                this.dialog.dismissDialog();
                // The dialog is already dismissed at this point, so if any of the three strings is
                // empty, the dialog closes without uploading. Calling equals on each field means
                // all three must be non-null.
                if (!this.sbp.equals("") && !this.dbp.equals("") && !this.pulse.equals("")) {
                    this.dialog.uploadMeasurement(this.sbp, this.dbp, this.pulse);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
