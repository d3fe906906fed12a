/*
 * Runs when the delete-recording dialog is answered. On confirm it resets the activity's recording
 * and hides the voice playback layout; any other button leaves both as they are.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.view.View;

    class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {
        final DeleteRecordClickListener parent;

        DeleteConfirmDialogListener(DeleteRecordClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // the dialog reports its confirm button as 2
            if (which == 2) {
                parent.activity.resetRecording();
                parent.activity.playVoiceLayout.setVisibility(View.GONE);
            }
        }
    }
