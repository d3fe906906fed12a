/*
 * Loads HourlyEmployeeActivity1's category picture. The JSON reply is parsed into a type picture
 * response. On status "0", the path from getZdg is appended to the server image base URL and shown
 * in pictureImage through an image loader built with a default drawable. A null response or any
 * other status leaves the image unchanged.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HourlyPictureHandler extends AsyncHttpResponseHandler {

	final HourlyEmployeeActivity1 activity;

	HourlyPictureHandler(HourlyEmployeeActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.log("--获取类别图片--", content);
		TypePicutreResponseEntity responseEntity = TypePicutreResponseEntity
				.getIntance(content);
		if (responseEntity != null
				&& "0".equals(responseEntity.getStatus()) == true) {
			ImageLoader2.getInstance(R.drawable.default_icon_lifesteward)
					.display(activity.pictureImage,
							UrlData.SERVER_IMAGE_URL + responseEntity.getZdg());
		}
	}

}
