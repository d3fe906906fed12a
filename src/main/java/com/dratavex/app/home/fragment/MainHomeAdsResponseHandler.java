/*
 * Handles the ads response for TabHomeFragment1. A status-0 reply stores the ad list on the
 * fragment, builds the ad pages together with the home entity captured at construction, and caches
 * the raw text; any other reply shows an error toast.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.R;
import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.entity.MainHomeEntity;
import com.dratavex.utils.CacheStore;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MainHomeAdsResponseHandler extends AsyncHttpResponseHandler {
    final MainHomeEntity entity;
    final TabHomeFragment1 homeFragment;

    MainHomeAdsResponseHandler(TabHomeFragment1 fragment, MainHomeEntity homeEntity) {
        this.homeFragment = fragment;
        this.entity = homeEntity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        // This local shadows the entity field; the field is the home entity, used two lines below.
        CommonAdsResponseEntity entity = CommonAdsResponseEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            this.homeFragment.advList = entity.getAdvList();
            this.homeFragment.showAdsPages(this.entity, this.homeFragment.estateData.getXiaoQuData(), this.homeFragment.advList);
            CacheStore.getInstance(this.homeFragment.activity).setHomeAds(content);
        } else {
            ToastUtils.showToast(this.homeFragment.getActivity(), R.string.get_data_error);
        }

    }
}
