/*
 * Receives an update-check result for SettingActivity and first closes its loadingDialog. Status 3
 * shows a connect-timeout toast, and status 1 sets the newest-version text. Status 0 passes the
 * activity and response to c.a. Any other status does nothing more.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.umeng.update.c;
import com.umeng.update.k;
import com.umeng.update.o;

class UpdateResponseListener
	implements k
{
	final SettingActivity activity;
	
	UpdateResponseListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(int status, o response)
	{
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		switch (status)
		{
		case 3:
			ToastUtils.showToast(activity, R.string.connect_timeout);
			break;
		case 1:
			activity.versionText.setText(R.string.is_newest_version);
			break;
		case 0:
			c.a(activity, response);
			break;
		default:
			break;
		}
	}
}
