/*
 * Closes the advert screen when its close icon is tapped, by finishing the
 * EntranceGuardAdvertActivity it was given.
 */
package com.dratavex.device.door;

import android.view.View;

/**
 * 按钮关闭广告
 */
class AdvertCloseListener implements View.OnClickListener {
    final EntranceGuardAdvertActivity activity;

    public AdvertCloseListener(EntranceGuardAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
};
