/*
 * Loads the category picture for the appliance-maintenance screen. When the reply parses and its
 * status is "0", the path from getJdwx is appended to UrlData.SERVER_IMAGE_URL. The result is
 * passed to an ImageLoader2 instance obtained with a default drawable, for display in the
 * activity's picture view. A null entity or other status leaves the view unchanged.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 获取家电维修类别图片  Handler */
class ApplianceMaintainPictureHandler extends AsyncHttpResponseHandler {

    private final AppliancesMaintainActivity activity;

    ApplianceMaintainPictureHandler(AppliancesMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--获取类别图片--", content);
        TypePicutreResponseEntity responseEntity = TypePicutreResponseEntity.getIntance(content);
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).display(
                        activity.pictureView,
                        UrlData.SERVER_IMAGE_URL + responseEntity.getJdwx());

            }
        }

    }

}
