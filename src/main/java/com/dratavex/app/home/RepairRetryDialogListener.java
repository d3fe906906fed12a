/*
 * Retry choice shown after a failed repair upload. Confirming calls uploadRepair again on the
 * confirmation activity; any other button does nothing.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

    class RepairRetryDialogListener implements DialogInterface.OnClickListener {
        final RepairSubmitResponseHandler handler;

        RepairRetryDialogListener(RepairSubmitResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // the dialog reports its confirm button as 2
            if (which == 2) {
                handler.activity.uploadRepair();
            }
        }
    }
