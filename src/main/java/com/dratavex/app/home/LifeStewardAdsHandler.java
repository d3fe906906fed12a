/*
 * Handles the top banner ads response for LifeStewardActivity. A response with status "0" is
 * cached and its ad list is shown; otherwise an error toast appears.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 生活管家顶部广告图片加载接口数据处理
 */
class LifeStewardAdsHandler extends AsyncHttpResponseHandler {

    final LifeStewardActivity activity;

    LifeStewardAdsHandler(LifeStewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CommonAdsResponseEntity entity = CommonAdsResponseEntity.getInstance(content);
        if (entity != null && "0".equals(entity.getStatus())) {
            // Only a body with status "0" overwrites the cached ads, so a failed load keeps the
            // earlier cache, and a null entity also takes the toast branch.
            CacheStore.getInstance(activity.context).setServiceAds(content);
            activity.updateAdsList(entity.getAdvList());
        } else {
            ToastUtils.showToast(activity.context, R.string.get_data_error);
        }
    }
}
