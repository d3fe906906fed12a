/*
 * Negative-button handler for the delete-smart-switch confirmation; onClick does nothing, so the
 * account is kept and the dialog just closes.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelDeleteSmartSwitchClickListener implements DialogInterface.OnClickListener
{
    final SmartSwitchMenuClickListener menuListener;
    
    CancelDeleteSmartSwitchClickListener(SmartSwitchMenuClickListener menuListener)
    {
        this.menuListener = menuListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
