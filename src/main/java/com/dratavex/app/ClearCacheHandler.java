/*
 * Handles any message on the Looper the Handler was created on. It clears the cache, shows the new
 * cache size on SettingActivity, closes its loading dialog and shows a success toast.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.utils.CacheSizeUtil;
import com.dratavex.utils.ToastUtils;

class ClearCacheHandler extends Handler
{
	final SettingActivity activity;
	
	ClearCacheHandler(SettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		String cacheSize;
		try
		{
			CacheSizeUtil.clearCache(activity);
		}
		catch (Exception e)
		{
			// ignored
		}
		// A failure while clearing is ignored, and a failure while measuring shows "0M", so the
		// toast appears in either case.
		try
		{
			cacheSize = CacheSizeUtil.getCacheSize(activity);
			activity.cacheSizeText.setText(cacheSize);
		}
		catch (Exception e)
		{
			activity.cacheSizeText.setText("0M");
		}
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, R.string.clear_cache_success);
	}
}
