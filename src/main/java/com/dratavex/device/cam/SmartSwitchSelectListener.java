/*
 * Row button in the switch-user list. It records the row's user data as the activity's
 * selectedSwitch, then shows the switch menu, so the selection is in place before the menu opens.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SmartSwitchSelectListener implements View.OnClickListener {
    final PushundaCameraActivity.SwitchUserAdapter holder;
    final SmartSwitchUserData userData;

    SmartSwitchSelectListener(PushundaCameraActivity.SwitchUserAdapter holder,
            SmartSwitchUserData data)
    {
        this.holder = holder;
        this.userData = data;
    }

    @Override
    public void onClick(View v) {
        holder.activity.selectedSwitch = userData;
        holder.activity.showSwitchMenu();
    }
}
