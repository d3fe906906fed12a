package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.widget.dialog.ConfirmDialog;

class ShowIpDialogTask implements Runnable
{
	final SettingActivity activity;
	
	ShowIpDialogTask(SettingActivity settingactivity)
	{
		activity = settingactivity;
	}

	@Override
	public void run()
	{
		if (activity.touchActive)
		{
			ConfirmDialog confirmdialog = new ConfirmDialog(activity);
			confirmdialog.setTitle(activity.getString(R.string.ip_address));
			confirmdialog.setMaxLength(32);
			confirmdialog.setDefaultText("http://");
			confirmdialog.setButtons(R.string.cancel, R.string.sure, new IpAddressClickListener(this));
			confirmdialog.create().show();
		}
	}
}
