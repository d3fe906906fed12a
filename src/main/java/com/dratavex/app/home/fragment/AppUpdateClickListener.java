/*
 * Reacts to button clicks in the update dialog that AppUpdateListener opens. Statuses 6 and 7 log
 * out and exit the home fragment, but only when the originating listener was built with showDialog
 * true; every other status is ignored.
 */
package com.dratavex.app.home.fragment;

import com.umeng.update.UmengDialogButtonListener;

class AppUpdateClickListener implements UmengDialogButtonListener {
    final AppUpdateListener updateListener;

    AppUpdateClickListener(AppUpdateListener listener) {
        this.updateListener = listener;
    }

    public void onClick(int status) {
        switch(status) {
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                break;
            case 6:
                if(this.updateListener.showDialog) {
                    this.updateListener.homeFragment.logoutAndExit();
                }
                break;
            case 7:
                if(this.updateListener.showDialog) {
                    this.updateListener.homeFragment.logoutAndExit();
                }
        }

    }
}
