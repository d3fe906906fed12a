/*
 * Negative-button handler for the remove-device confirmation; it takes no action, so choosing it
 * leaves the device list unchanged.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelRemoveClickListener implements DialogInterface.OnClickListener
{
    final DeviceMenuClickListener menuListener;
    
    CancelRemoveClickListener(DeviceMenuClickListener menuListener)
    {
        this.menuListener = menuListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
