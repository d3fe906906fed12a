/*
 * Pages through ad banners. The constructor builds one ImageView per ad up front, tags it with its
 * ad entity and registers this adapter as its click handler. instantiateItem adds that same view
 * to the pager and starts the image load, and a click reads the tag back to build a
 * CommonAdsEntity and hand off to AdsJumpType.jumpTo.
 */
package com.dratavex.app.shopping.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoAdsEntity;
import com.dratavex.entity.AdsJumpType;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class TescoHomeAdsPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Indexed by page position; the same view is added again whenever a page returns after
     * destroyItem removed it.
     */
    private List<ImageView> imageViews;

    private Activity activity;

    public TescoHomeAdsPagerAdapter(Activity activity, List<TescoAdsEntity> ads) {
        this.activity = activity;
        imageViews = new ArrayList<>();
        for (TescoAdsEntity entity : ads) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(entity);
            imageView.setOnClickListener(this);
            imageViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are the ImageViews themselves, so an identity check is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        TescoAdsEntity entity = (TescoAdsEntity) imageView.getTag();
        if (entity != null) {
            // The gray background stays visible until the image loads, and the loader is set up
            // with default_icon_2.
            imageView.setBackgroundColor(activity.getResources().getColor(R.color.gray));
            ImageLoader2.getInstance(R.drawable.default_icon_2).display(imageView, UrlData.SERVER_IMAGE_URL + entity.getPicture());
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        TescoAdsEntity entity = (TescoAdsEntity) v.getTag();
        CommonAdsEntity action = new CommonAdsEntity();
        action.setContent(entity.getContent());
        action.setLinktype(entity.getLinktype());
        action.setUrl(entity.getUrl());
        AdsJumpType.jumpTo(activity, entity.getIsapp(), entity.getParam_id(), entity.getUrl(), entity.getJumpto(), entity.getTitle(), action);
    }
}
