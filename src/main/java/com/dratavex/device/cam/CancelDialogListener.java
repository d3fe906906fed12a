/*
 * Dialog button handler that only cancels its dialog; the owner reference is kept but not used.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final DeviceItemClickListener owner;

    CancelDialogListener(DeviceItemClickListener owner)
    {
        this.owner = owner;
    }

     @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	// cancel() runs any cancel listener set on the dialog before dismissing it.
    	dialog.cancel();
    }
}
