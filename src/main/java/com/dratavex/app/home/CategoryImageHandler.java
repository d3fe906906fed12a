/*
 * Handles the reply for the category picture. It logs the body and parses it, and on status "0"
 * loads SERVER_IMAGE_URL plus the gx value into the activity's picture view, with a default icon.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CategoryImageHandler extends AsyncHttpResponseHandler {

	CategoryImageHandler(DryCleanActivity activity) {
		this.activity=activity;
	}

	final DryCleanActivity activity;

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.debug("--获取类别图片--", content);
		TypePicutreResponseEntity response = TypePicutreResponseEntity
				.getIntance(content);
		// A null parse result or any other status leaves the picture view unchanged.
		if (response != null) {
			if ("0".equals(response.getStatus())) {
				ImageLoader2.getInstance(R.drawable.default_icon_lifesteward)
				.display(activity.pictureView,
						UrlData.SERVER_IMAGE_URL+ response.getGx());
			}
		}
	}
}
