/*
 * Click handler that makes this row's account the owner's selectedSwitchUser and then shows the
 * edit menu, in that order.
 */
package com.dratavex.device.cam;

import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SmartSwitchSelectClickListener implements View.OnClickListener
{
    final CamMainActivity.SwitchUserAdapter adapter;
    final SmartSwitchUserData userData;
    
    SmartSwitchSelectClickListener(CamMainActivity.SwitchUserAdapter adapter, SmartSwitchUserData data)
    {
        this.adapter = adapter;
        this.userData = data;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.owner.selectedSwitchUser = userData;
        adapter.owner.showEditMenu();
    }
}
