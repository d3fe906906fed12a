/*
 * Receives the Umeng update check result for a FrameActivity. Only status 0 is acted on: it marks
 * the user info as having an update, shows the update dialog with the response, and registers an
 * UpdateDialogClickListener. That listener keeps a reference to this one so it can read
 * forceUpdate and frameActivity.
 */
package com.dratavex.app;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

//版本更新
class UpdateCheckListener implements UmengUpdateListener {
    final FrameActivity frameActivity;
    /**
     * When true, the dialog listener logs out and exits on the button statuses it handles.
     */
    final boolean forceUpdate;

    UpdateCheckListener(final FrameActivity frameActivity, final boolean forceUpdate) {
        this.frameActivity = frameActivity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onUpdateReturned(final int updateStatus, final UpdateResponse updateResponse) {
        switch (updateStatus) {
            case 0: // has update
                frameActivity.userInfo.setIsUpdate(true);
                UmengUpdateAgent.showUpdateDialog(frameActivity.activity, updateResponse);
                // The dialog listener is registered after showUpdateDialog is called, and each
                // status 0 result registers a new one.
                UmengUpdateAgent.setDialogListener(new UpdateDialogClickListener(this));
                break;
            default:
                break;
        }
    }
}
