/*
 * Loads the shop's ads for MicroShopAdsActivity under a loading dialog: status "0" passes the info
 * to showAds, any other status calls showAds with null, and a body that yields no entity only
 * shows a toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.ShopAdsResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MicroShopAdsResponseHandler extends AsyncHttpResponseHandler
{
	final MicroShopAdsActivity activity;
	
	MicroShopAdsResponseHandler(MicroShopAdsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		activity.loadingDialog.show();
	}
	@Override
	public void onFinish()
	{
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
	@Override
	public void onSuccess(String content)
	{
		super.onSuccess(content);
		ShopAdsResponseEntity responseEntity = ShopAdsResponseEntity.getInstance(content);
		if (responseEntity != null)
		{
			if ("0".equals(responseEntity.getStatus()))
			{
				activity.showAds(responseEntity.getInfo());
			}
			else
			{
				// showAds still runs here with null, unlike the unparsed case, which leaves the
				// ads untouched.
				activity.showAds(null);
			}
		}
		else
		{
			ToastUtils.showToast(activity.context, R.string.not_upload_ads);
		}
	}
}
