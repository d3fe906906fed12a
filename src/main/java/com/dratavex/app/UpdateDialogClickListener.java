/*
 * Handles button clicks on the Umeng update dialog, reading the forceUpdate flag and the
 * FrameActivity from the UpdateCheckListener that created it. Statuses 6 and 7 both call
 * logoutAndExit when an update is forced. Any other status, or either of them without forceUpdate,
 * does nothing.
 */
package com.dratavex.app;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogClickListener implements UmengDialogButtonListener {
    final UpdateCheckListener updateCheckListener;

    UpdateDialogClickListener(final UpdateCheckListener updateCheckListener) {
        this.updateCheckListener = updateCheckListener;
    }

    @Override
    public void onClick(final int status) {
        switch (status) {
            case 6:
                if (updateCheckListener.forceUpdate) {
                    updateCheckListener.frameActivity.logoutAndExit();
                }
                break;
            case 7:
                if (updateCheckListener.forceUpdate) {
                    updateCheckListener.frameActivity.logoutAndExit();
                }
                break;
            default:
                break;
        }
    }
}
