/*
 * Listener for the single button of the empty-content notice on the photo mode "1" submit path;
 * its onClick takes no action.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

    class ContentEmptyDialogListener implements DialogInterface.OnClickListener {
        final SubmitUnrepairedClickListener parent;

        ContentEmptyDialogListener(SubmitUnrepairedClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
