/*
 * Marks one smart switch as the activity's selection and opens the switch menu for it.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SelectSmartSwitchClickListener implements View.OnClickListener
{
    final CamMainActivity2.SwitchAdapter owner;
    final SmartSwitchUserData userData;

    SelectSmartSwitchClickListener(CamMainActivity2.SwitchAdapter owner, SmartSwitchUserData userData)
    {
        this.owner = owner;
        this.userData = userData;
    }

    @Override
    public void onClick(View v)
    {
        // The selection is set first, so it is already in place when the menu is shown.
        owner.activity.selectedSwitch = userData;
        owner.activity.showSwitchMenu();
    }

}
