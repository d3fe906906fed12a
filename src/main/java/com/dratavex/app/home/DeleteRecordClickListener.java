/*
 * Asks the user to confirm deleting the recorded voice note and passes the answer to
 * DeleteConfirmDialogListener.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

    class DeleteRecordClickListener implements View.OnClickListener {
        final WuyeUnrepairedActivity activity;

        DeleteRecordClickListener(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // voiceAttached is a string flag set to "true" when playback starts. Playback and the
            // speaker animation are stopped before the dialog opens, so the clip being deleted is
            // not still playing.
            if (activity.voiceAttached.equals("true")) {
                activity.mediaPlayer.stop();
                activity.voiceAttached = "false";
                activity.speakerAnimation.stop();
                activity.speakerAnimation.selectDrawable(0);
            }

            MessageDialog dialog = new MessageDialog(activity);
            dialog.setTitleResource(R.string.title_tip);
            dialog.setMessageResource(R.string.repair_deleter_log);
            dialog.setButtons("取消", "确认", new DeleteConfirmDialogListener(this));
            dialog.create().show();
        }
    }
