/*
 * On a status "0" reply, loads the category picture into the nanny screen's picture view. The
 * address is the server image URL plus the returned path, and the loader is given a default
 * drawable. A null entity, any other status or a failed request leaves the view as it was.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 服务人员类别图片的处理
 * 
 * 
 */
class NannyTypePictureResponseHandler extends AsyncHttpResponseHandler {

	final NannyActivity activity;

	NannyTypePictureResponseHandler(NannyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.log("--获取类别图片--", content);
		TypePicutreResponseEntity responseEntity = TypePicutreResponseEntity
				.getIntance(content);
		if (responseEntity != null) {
			if ("0".equals(responseEntity.getStatus())) {

				ImageLoader2.getInstance(R.drawable.default_icon_lifesteward)
					.display(activity.pictureView, UrlData.SERVER_IMAGE_URL + responseEntity.getBm());

			}
		}
	}
}
