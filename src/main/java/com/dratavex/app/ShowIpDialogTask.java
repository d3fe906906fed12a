package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.widget.dialog.ConfirmDialog;

class ShowIpDialogTask implements Runnable
{
	final SettingActivity activity;
	
	ShowIpDialogTask(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.touchActive)
		{
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setTitle(activity.getString(R.string.ip_address));
			dialog.setMaxLength(32);
			dialog.setDefaultText("http://");
			dialog.setButtons(R.string.cancel, R.string.sure, new IpAddressClickListener(this));
			dialog.create().show();
		}
	}
}
