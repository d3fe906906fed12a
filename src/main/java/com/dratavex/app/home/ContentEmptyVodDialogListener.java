/*
 * Listener for the single button of the empty-content notice on the mode "2" direct-upload path;
 * its onClick takes no action, so no request is sent.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

    class ContentEmptyVodDialogListener implements DialogInterface.OnClickListener {
        final SubmitUnrepairedClickListener parent;

        ContentEmptyVodDialogListener(SubmitUnrepairedClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
