/*
 * Dialog click handler with no action, so an AlertDialog button that uses it just closes the
 * dialog.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    EmptyDialogClickListener()
    {
        // empty implementation
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // empty implementation
    }

}
