package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SmartSwitchSelectClickListener implements View.OnClickListener
{
    final CamMainActivity.SwitchUserAdapter activity;
    final SmartSwitchUserData userData;
    
    SmartSwitchSelectClickListener(CamMainActivity.SwitchUserAdapter tvc, SmartSwitchUserData data)
    {
        activity = tvc;
        this.userData = data;
    }
    
    @Override
    public void onClick(View v)
    {
        // Stored before the menu opens so its actions know which user they act on.
        activity.owner.selectedSwitchUser = userData;
        activity.owner.showEditMenu();
    }
}
