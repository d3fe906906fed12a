/*
 * Key listener that closes the talkback popup when the back key arrives. It returns false, so the
 * event still goes on to the default back handling.
 */
package com.dratavex.device.cam2.realplay;

import android.view.KeyEvent;
import android.view.View;

import com.videogo.util.LogUtil;

class PlaybackKeyListener implements View.OnKeyListener {
    final RealPlayActivity activity;

    PlaybackKeyListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // There is no check on the key action, so both the down and the up event of a single back
        // press call closeTalkPopup.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            LogUtil.infoLog("RealPlayerActivity", "KEYCODE_BACK DOWN");
            activity.closeTalkPopup(true, false);
        }
        return false;
    }
}
