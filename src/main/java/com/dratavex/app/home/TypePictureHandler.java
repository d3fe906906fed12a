/*
 * Loads the category picture for InfantsNurseActivity. On status "0", the yes field is appended to
 * UrlData.SERVER_IMAGE_URL and the image is shown in pictureView.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.TypePicutreResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取类别图片接口数据处理
 */
class TypePictureHandler extends AsyncHttpResponseHandler {

    final InfantsNurseActivity activity;

    TypePictureHandler(InfantsNurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        LogUtils.log("--获取类别图片--", content);

        TypePicutreResponseEntity entity = TypePicutreResponseEntity.getIntance(content);
        if(entity != null){
            if("0".equals(entity.getStatus())){
                // ImageLoader2 is obtained with default_icon_lifesteward. A null entity or a
                // status other than "0" leaves pictureView unchanged.
                ImageLoader2.getInstance(R.drawable.default_icon_lifesteward).
                        display(activity.pictureView, UrlData.SERVER_IMAGE_URL + entity.getYes());
            }
        }

    }
}
