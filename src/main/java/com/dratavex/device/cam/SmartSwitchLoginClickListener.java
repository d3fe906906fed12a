package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

/**
 * Opens the smart switch login screen for one user row.
 */
class SmartSwitchLoginClickListener implements View.OnClickListener
{
    final CamMainActivity.SwitchUserAdapter activity;
    final SmartSwitchUserData userData;
    
    SmartSwitchLoginClickListener(CamMainActivity.SwitchUserAdapter tvc, SmartSwitchUserData data)
    {
        activity = tvc;
        this.userData = data;
    }
    
    @Override
    public void onClick(View v)
    {
    	// The camera list is cleared before leaving for login.
    	activity.owner.clearCameraList();
    	
		Intent intent = new Intent(activity.owner,
				SmartSwitchLoginActivity.class);
		//添加对象给intent
		Bundle bundle = new Bundle();
		// The user data goes as a Serializable extra under "data".
		bundle.putSerializable("data", userData);
		intent.putExtras(bundle);
		activity.owner.startActivity(intent);
    }
}
