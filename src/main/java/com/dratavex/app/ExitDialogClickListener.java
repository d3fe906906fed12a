/*
 * Dialog button listener that finishes the activity held by the given BillOrderResponseHandler,
 * whichever button was pressed.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final BillOrderResponseHandler host;
	
	ExitDialogClickListener(BillOrderResponseHandler host)
    {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        host.activity.finish();
    }
}
