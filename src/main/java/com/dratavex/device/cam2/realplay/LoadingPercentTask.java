/*
 * Runnable that writes a loading percentage into loadingPercentView, but only while the view's
 * Integer tag still equals the percent this task was built with.
 */
package com.dratavex.device.cam2.realplay;

import java.util.Random;

class LoadingPercentTask implements Runnable {
    final RealPlayActivity activity;
    final int percent;

    LoadingPercentTask(RealPlayActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (activity.loadingPercentView != null) {
            Integer percents = (Integer) activity.loadingPercentView.getTag();
            if (percents != null) {
                // A different tag means a newer percent has been set, so this task writes nothing.
                // On a match the text is percent plus 0 to 19, so 40 shows between 40% and 59%.
                if (percents == percent) {
                    Random random = new Random();
                    activity.loadingPercentView.setText(percent + random.nextInt(20) + "%");
                }
            }
        }
    }
}
