/*
 * Runnable that shows the animation area again and hides tooShortLayout, returning the recording
 * area to its playback view.
 */
package com.dratavex.app.home;

import android.view.View;

    class ShowPlaybackRunnable implements Runnable {
        final WuyeUnrepairedActivity activity;

        ShowPlaybackRunnable(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.animationArea.setVisibility(View.VISIBLE);
            activity.tooShortLayout.setVisibility(View.GONE);
        }
    }
