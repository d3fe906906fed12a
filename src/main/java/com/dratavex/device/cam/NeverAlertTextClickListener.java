/*
 * Applies the same toggle as NeverAlertIconClickListener but is attached to the label beside the
 * icon. Tapping the text flips the never-alert flag and updates the shared icon, so the two
 * handlers must change together to stay in step.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

class NeverAlertTextClickListener implements View.OnClickListener {
    final DeviceItemClickListener2 parentListener;
    final ImageView icon;

    NeverAlertTextClickListener(DeviceItemClickListener2 parentListener, ImageView icon) {
        this.parentListener = parentListener;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        if (parentListener.activity.userInfo.isNeverAlert()) {
            icon.setImageResource(R.drawable.icon_mrkuang01);
            parentListener.activity.userInfo.setNeverAlert(false);
        } else {
            icon.setImageResource(R.drawable.icon_mrkuang02);
            parentListener.activity.userInfo.setNeverAlert(true);
        }
    }
}
