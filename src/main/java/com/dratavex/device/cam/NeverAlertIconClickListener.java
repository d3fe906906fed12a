/*
 * Click handler for the checkbox icon in the mobile-data warning. Each tap flips the user's
 * never-alert flag and swaps the icon: icon_mrkuang01 when the flag turns off, icon_mrkuang02 when
 * it turns on. The flag decides whether the next list tap shows the warning.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

class NeverAlertIconClickListener implements View.OnClickListener {
    final DeviceItemClickListener2 parentListener;
    final ImageView icon;

    NeverAlertIconClickListener(DeviceItemClickListener2 parentListener, ImageView icon) {
        this.parentListener = parentListener;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        if (parentListener.activity.userInfo.isNeverAlert()) {// 之前勾选不提醒了，点击之后，就恢复提醒
            icon.setImageResource(R.drawable.icon_mrkuang01);
            parentListener.activity.userInfo.setNeverAlert(false);
        } else {// 没有勾选不提醒，点击后，就不提醒
            icon.setImageResource(R.drawable.icon_mrkuang02);
            parentListener.activity.userInfo.setNeverAlert(true);
        }
    }
}
