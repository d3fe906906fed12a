/*
 * Handles taps on the ad banner. It looks up the tapped ad in the host fragment's ads list and
 * copies its content, link type and URL into a new CommonAdsEntity. It passes that, together with
 * the ad's app flag, parameter id, URL, target page and title, to AdsJumpType.jumpTo, which
 * decides where to navigate.
 */
package com.dratavex.app.shopping.fragment;

import com.dratavex.app.shopping.entity.TescoAdsEntity;
import com.dratavex.entity.AdsJumpType;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.widget.convenientbanner.listener.BannerClickListener;

class TescoAdsBannerListener implements BannerClickListener {
    final TabTescoFragment tabFragment;

    TescoAdsBannerListener(TabTescoFragment fragment) {
        tabFragment = fragment;
    }

    @Override
    public void onBannerClick(int position) {
        // position indexes tabFragment.ads directly, so the banner pages must be in the same order
        // as that list.
        TescoAdsEntity entity =
                (TescoAdsEntity) tabFragment.ads.get(position);
        CommonAdsEntity ad = new CommonAdsEntity();
        ad.setContent(entity.getContent());
        ad.setLinktype(entity.getLinktype());
        ad.setUrl(entity.getUrl());
        String is_app = entity.getIsapp();
        String param = entity.getParam_id();
        String url = entity.getUrl();
        String goto_page = entity.getJumpto();
        String name = entity.getTitle();
        AdsJumpType.jumpTo(tabFragment.activity, is_app, param, url, goto_page, name, ad);
    }
}
