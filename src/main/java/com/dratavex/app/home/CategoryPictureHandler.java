/*
 * Handles the async response for a category picture. It logs the raw body, parses it, and on
 * status "0" loads the returned image path into the activity's picture view.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class CategoryPictureHandler extends AsyncHttpResponseHandler {
        final AppliancesCleanActivity activity;

        CategoryPictureHandler(AppliancesCleanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            LogUtils.log("--获取类别图片--", content);
            TypePicutreResponseEntity message = TypePicutreResponseEntity.getIntance(content);
            // A null parse result or any other status leaves the view untouched. The path is
            // appended to the server image base URL, and default_icon_lifesteward is passed to the
            // loader.
            if (message != null && "0".equals(message.getStatus())) {
                ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).display(activity.pictureView,
                        UrlData.SERVER_IMAGE_URL + message.getJdqx());
            }
        }
    }
