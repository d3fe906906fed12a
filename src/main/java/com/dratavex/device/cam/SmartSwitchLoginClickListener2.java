/*
 * Row button in the switch-user list. It clears the camera list first, then opens
 * SmartSwitchLoginActivity with the row's SmartSwitchUserData passed as a Serializable under
 * "data", so that type must stay serializable.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class SmartSwitchLoginClickListener2 implements View.OnClickListener {
    final PushundaCameraActivity.SwitchUserAdapter holder;
    final SmartSwitchUserData userData;

    SmartSwitchLoginClickListener2(PushundaCameraActivity.SwitchUserAdapter holder,
            SmartSwitchUserData data)
    {
        this.holder = holder;
        this.userData = data;
    }

    @Override
    public void onClick(View v) {
        holder.activity.clearCameraList();
        Intent intent = new Intent(holder.activity, SmartSwitchLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userData);
        intent.putExtras(bundle);
        holder.activity.startActivity(intent);
    }
}
