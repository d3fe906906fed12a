/*
 * Receives button clicks from the ConfirmDialog built by ShowIpDialogTask. Only when which is 2
 * does it save the entered text as the IP address in UserPreferences. Every other button does
 * nothing.
 */
package com.dratavex.app;

import android.app.Dialog;

import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ConfirmDialog;

class IpAddressClickListener
	implements ConfirmDialog.DialogClickListener
{
	final ShowIpDialogTask task;
	
	IpAddressClickListener(ShowIpDialogTask showIpDialogTask)
	{
		task = showIpDialogTask;
	}

	@Override
	public void onClick(Dialog dialog, int which, String text)
	{
		if (which == 2)
			UserPreferences.getInstance(task.activity).setIpAddress(text);
	}
}
