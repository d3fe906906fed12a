/*
 * Listener for the single button of the notice shown when photo mode is "1" but no voiceText is
 * set; its onClick takes no action.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

    class ItemSelectDialogListener implements DialogInterface.OnClickListener {
        final SubmitUnrepairedClickListener parent;
        ItemSelectDialogListener(SubmitUnrepairedClickListener parent) {
            this.parent = parent;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }
