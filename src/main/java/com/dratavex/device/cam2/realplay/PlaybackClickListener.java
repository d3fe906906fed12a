/*
 * Click handler shared by the PTZ, quality and talkback popup buttons. It dispatches on the
 * clicked view's id to a method on the activity, and ignores any other id.
 */
package com.dratavex.device.cam2.realplay;

import android.view.View;

import com.dratavex.R;

class PlaybackClickListener implements View.OnClickListener {
    final RealPlayActivity activity;

    PlaybackClickListener(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptz_close_btn:
                activity.closePtzPopup();
                break;
            case R.id.ptz_flip_btn:
                activity.flipPtz();
                break;
            // Quality levels are passed as numbers: quality_hd_btn gives 2, quality_balanced_btn
            // gives 1 and quality_flunet_btn gives 0.
            case R.id.quality_hd_btn:
                activity.setQuality(2);
                break;
            case R.id.quality_balanced_btn:
                activity.setQuality(1);
                break;
            case R.id.quality_flunet_btn:
                activity.setQuality(0);
                break;
            // This uses the same closeTalkPopup arguments as the close button and the back key.
            case R.id.talkback_close_btn:
                activity.closeTalkPopup(true, false);
                break;
            default:
                break;
        }
    }
}
