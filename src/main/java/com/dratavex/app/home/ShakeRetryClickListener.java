/*
 * Retry button on the shake result dialog. When leftTimes is zero it stops listening to the sensor
 * and closes the dialog. Otherwise it uses up one of remainingTimes and updates the count text. If
 * the count reaches zero it stops the sensor, hides the prompt image and shows the get-permissions
 * button. With chances left it calls the activity's onResume again before closing the dialog.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.view.View;

class ShakeRetryClickListener implements View.OnClickListener {
    private final ShakeWelfareActivity activity;
    private final Dialog dialog;

    ShakeRetryClickListener(final ShakeWelfareActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.leftTimes == 0) {
            activity.sensorManager.unregisterListener(activity);
            dialog.dismiss();
        } else {
            activity.remainingTimes--;
            activity.statusText.setText("您还剩" + activity.remainingTimes + "次机会");
            if (activity.remainingTimes == 0) {

                activity.sensorManager.unregisterListener(activity);
                activity.promptImage.setVisibility(View.GONE);
                activity.getPermissionsButton.setVisibility(View.VISIBLE);
                activity.statusText.setText("您的机会已用完");
            }
            if (activity.remainingTimes != 0) {
                activity.onResume();
            }

            dialog.dismiss();
        }
    }
}
