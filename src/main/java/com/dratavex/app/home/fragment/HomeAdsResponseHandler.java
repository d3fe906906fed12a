/*
 * Parses the home-page ads response for TabHomeFragment, shows the ads and stores the raw response
 * text in CacheStore.
 */
package com.dratavex.app.home.fragment;

import com.dratavex.entity.CommonAdsResponseEntity;
import com.dratavex.utils.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeAdsResponseHandler extends AsyncHttpResponseHandler {
    final TabHomeFragment homeFragment;

    HomeAdsResponseHandler(TabHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        CommonAdsResponseEntity entity = CommonAdsResponseEntity.getInstance(content);
        if(entity != null && "0".equals(entity.getStatus())) {
            // An empty ad list leaves both the shown ads and the cached copy as they were.
            if(entity.getAdvList().size() > 0) {
                this.homeFragment.showAds(entity.getAdvList());
                CacheStore.getInstance(this.homeFragment.getActivity()).setHomeAds(content);
            }
        }

    }
}
