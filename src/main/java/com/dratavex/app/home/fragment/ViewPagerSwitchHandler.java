/*
 * Moves TabHomeFragment1's ad pager to the page index in each message's what field, discarding any
 * exception so the handler does not rethrow it.
 */
package com.dratavex.app.home.fragment;

import android.os.Handler;
import android.os.Message;

class ViewPagerSwitchHandler extends Handler {
    final TabHomeFragment1 homeFragment;

    ViewPagerSwitchHandler(TabHomeFragment1 fragment) {
        this.homeFragment = fragment;
    }

    public void handleMessage(Message msg) {
        try {
            this.homeFragment.adsPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        } catch (Exception e) {
            ;
        }

    }
}
