/*
 * Negative button of the remove-camera confirmation: it takes no action, and AlertDialog closes
 * itself after any button click.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener
{
    final DeviceMenuClickListener2 owner;

    CancelRemoveListener(DeviceMenuClickListener2 owner)
    {
        this.owner = owner;
    }

     @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
