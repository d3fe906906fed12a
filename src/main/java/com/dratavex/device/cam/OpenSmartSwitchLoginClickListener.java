/*
 * Opens the smart switch login screen for one switch entry, passing that entry's user data as a
 * serializable extra.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.entity.SmartSwitchUserData;

class OpenSmartSwitchLoginClickListener implements View.OnClickListener
{
    final CamMainActivity2.SwitchAdapter owner;
    final SmartSwitchUserData userData;

    OpenSmartSwitchLoginClickListener(CamMainActivity2.SwitchAdapter owner, SmartSwitchUserData userData)
    {
        this.owner = owner;
        this.userData = userData;
    }

    @Override
    public void onClick(View v)
    {
        // Cameras are disconnected before the new screen is started.
        owner.activity.disconnectCameras();

        Intent intent = new Intent(owner.activity, SmartSwitchLoginActivity.class);

        Bundle bundle = new Bundle();
        // The data is stored under the key data, and SmartSwitchUserData must be Serializable for
        // putSerializable to accept it.
        bundle.putSerializable("data", userData);
        intent.putExtras(bundle);

        owner.activity.startActivity(intent);

    }

}
