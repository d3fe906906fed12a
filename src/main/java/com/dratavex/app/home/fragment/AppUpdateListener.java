/*
 * Handles the result of an update check for TabHomeFragment1. When an update is reported, it
 * records that in the fragment's prefs, shows the update dialog and attaches an
 * AppUpdateClickListener; on status 3 it shows a connection-timeout toast.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener {
    final boolean showDialog;
    final TabHomeFragment1 homeFragment;

    AppUpdateListener(TabHomeFragment1 fragment, boolean showDialog) {
        this.homeFragment = fragment;
        this.showDialog = showDialog;
    }

    public void onUpdateReturned(int status, UpdateResponse response) {
        switch(status) {
            case 0:
                this.homeFragment.prefs.setUpdated(true);
                UmengUpdateAgent.showUpdateDialog(this.homeFragment.activity, response);
                // Passing this listener lets the click handler read showDialog and reach the
                // fragment.
                UmengUpdateAgent.setDialogListener(new AppUpdateClickListener(this));
                break;
            default:
                break;
            case 3:
                ToastUtils.showToast(this.homeFragment.activity, R.string.connect_timeout);
        }

    }
}
