package com.dratavex.app;

import android.app.Dialog;

import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ConfirmDialog;

class IpAddressClickListener
	implements ConfirmDialog.DialogClickListener
{
	final ShowIpDialogTask task;
	
	IpAddressClickListener(ShowIpDialogTask showipdialogtask)
	{
		task = showipdialogtask;
	}

	@Override
	public void onClick(Dialog dialog, int i, String s)
	{
		// Only button index 2 stores the text. Any other button leaves the saved address
		// unchanged.
		if (i == 2)
			UserPreferences.getInstance(task.activity).setIpAddress(s);
	}
}
