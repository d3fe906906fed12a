/*
 * Moves TabHomeFragment's ad pager to the page index carried in each message's what field; any
 * exception is printed and not rethrown.
 */
package com.dratavex.app.home.fragment;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler {
    final TabHomeFragment homeFragment;

    TabSwitchHandler(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void handleMessage(Message msg) {
        try {
            this.homeFragment.adsPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
