/*
 * Click handler that opens the capture activity for a result with request code 0, so its outcome
 * comes back to the add-device activity's result callback.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.CaptureCustomActivty;

import java.util.HashMap;

class AddDeviceScanClickListener implements View.OnClickListener
{
	final AddDeviceActivity activity;
    
    AddDeviceScanClickListener(AddDeviceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CaptureCustomActivty.class);
        activity.startActivityForResult(intent, 0);
        HashMap hMap = new HashMap();
    }
}
