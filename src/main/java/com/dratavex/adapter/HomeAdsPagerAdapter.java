/*
 * Pages home-screen ads: the constructor builds one ImageView per ad, tagged with its
 * CommonAdsEntity, and the pager adds and removes those same views as pages come and go. A tap
 * reads the ad from the tapped view's tag and either asks the server for the question list when
 * the type is "5", or hands the ad to AdsJumpType and records a "home_ads" statistics event with
 * its title.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dratavex.R;
import com.dratavex.entity.AdsJumpType;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/** 首页广告适配器 */
public class HomeAdsPagerAdapter extends PagerAdapter implements
		OnClickListener {
	/**
	 * Built once in the constructor, one per ad in the same order; the page count does not change
	 * afterwards.
	 */
	private ArrayList<View> views;
    Activity activity;
    private UserPreferences userHelper;

    LoadingDialog loadingDialog;

    public HomeAdsPagerAdapter(Activity context,
			ArrayList<CommonAdsEntity> imgUrls) {
		if (imgUrls == null) {
			imgUrls = new ArrayList<CommonAdsEntity>();
		}
		ArrayList<View> views = new ArrayList<View>();
		for (CommonAdsEntity entity : imgUrls) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setOnClickListener(this);
			imageView.setTag(entity);
			views.add(imageView);
		}
		this.views = views;
        this.activity = context;
        userHelper = UserPreferences.getInstance(context);
    }

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The prebuilt view for this position is reused; its image is requested again on every
		// instantiation, with a light gray background behind it.
		ImageView view = (ImageView) views.get(position);
		CommonAdsEntity entity = (CommonAdsEntity) view.getTag();
		if (entity != null) {
			view.setBackgroundColor(Color.parseColor("#F0F0F0"));
			ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(view,
					UrlData.SERVER_IMAGE_URL + entity.getPicture());
		}

		// Added to the container and returned as the page key, matching isViewFromObject and
		// destroyItem.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		CommonAdsEntity entity = (CommonAdsEntity) v.getTag();
		if (entity != null ) {
            if (entity.getUrl() != null && !entity.getUrl().equals("") || entity.getContent() == null
                    || !entity.getContent().equals("")){
            }
			// Type "5" ads do not jump; they post a request whose reply goes to
			// HomeAdsResponseHandler, and no statistics event is recorded for them.
			if ("5".equals(entity.getType())) {
                requestQuestionList();
			} else {
				AdsJumpType.jumpTo(activity, entity);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", entity.getTitle());
				UmengStatistics.recordEventWithMap(activity,
						"home_ads", map);
			}
		}

	}

    private void requestQuestionList(){
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        // The estate id is turned into a string by concatenation and sent as "eid", alongside the
        // user parameters from HttpRequestHelper.
        params.put("eid",userHelper.getEstateId() + "");
        HttpRequestHelper.postJsonRequestWithParams(activity, UrlData.YOUJIANGWENDA_LIST, params, new HomeAdsResponseHandler(this));
    }
}
