/*
 * Click handler that clears the camera list, then opens SmartSwitchLoginActivity with this row's
 * account passed as a Serializable under the key data.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SmartSwitchLoginClickListener implements View.OnClickListener
{
    final CamMainActivity.SwitchUserAdapter adapter;
    final SmartSwitchUserData userData;
    
    SmartSwitchLoginClickListener(CamMainActivity.SwitchUserAdapter adapter, SmartSwitchUserData data)
    {
        this.adapter = adapter;
        this.userData = data;
    }
    
    @Override
    public void onClick(View v)
    {
    	// Clearing happens before launch, so the list is empty even if the login is abandoned.
    	adapter.owner.clearCameraList();
    	
		Intent intent = new Intent(adapter.owner,
				SmartSwitchLoginActivity.class);
		//添加对象给intent
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", userData);
		intent.putExtras(bundle);
		adapter.owner.startActivity(intent);
    }
}
