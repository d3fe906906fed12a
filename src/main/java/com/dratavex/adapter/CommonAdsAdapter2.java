/*
 * Shows one ad as a full-width banner image, so the adapter has at most one row. The constructor
 * initialises the shared ImageLoader and stores the activity, session and ad. AdClickListener and
 * AdQuestionnaireHandler later read and write these through package-private fields. Each bound
 * view gets a new AdClickListener, which is the entry point for every tap on the banner.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CommonAdsAdapter2 extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * A null ad gives an empty adapter, because getCount then returns 0.
	 */
	CommonAdsEntity ads = null;

	/**
	 * Set by AdQuestionnaireHandler when a request starts and dismissed by it when the request
	 * finishes.
	 */
	Dialog loadingDialog = null;

	com.dratavex.utils.UserPreferences session = null;

	DisplayImageOptions displayOptions;

	Activity activity;
	/**
	 * Holds the last parsed questionnaire reply written by AdQuestionnaireHandler.
	 */
	YouJiangWenDaBEntity questionnaire;

	public CommonAdsAdapter2(CommonAdsEntity ads, Activity activity) {
		session = com.dratavex.utils.UserPreferences.getInstance(activity);
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_2)
				.showImageForEmptyUri(R.drawable.default_icon_2)
				.showImageOnFail(R.drawable.default_icon_2)
				.cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		this.activity = activity;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return ads == null ? null : 1;
	}

	@Override
	public long getItemId(int position) {
		return ads == null ? 0 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AdViewHolder holder = null;

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		if (view == null) {
			holder = new AdViewHolder();
			view = layoutInflater
					.inflate(R.layout.fragment_ads_image, null);
			holder.image = (ImageView) view
					.findViewById(R.id.iv_fragment_viewpager_home);
			ViewGroup.LayoutParams layoutParams = holder.image
					.getLayoutParams();
			// The banner height is the display width divided by 2.6 and truncated, e.g. a width of
			// 1080 gives 415. It is set only when the view is first inflated.
			layoutParams.height = (int) (session.getDisplayWidth() / 2.6);
			holder.image.setLayoutParams(layoutParams);
			view.setTag(holder);
		} else {
			holder = (AdViewHolder) view.getTag();
		}

		// A null or empty picture path skips the loader, leaving the ImageView unchanged.
		if (ads != null && ads.getPicture() != null
				&& !ads.getPicture().equals("")) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
					+ ads.getPicture(), holder.image, displayOptions);
		}
		// A new listener is attached on every bind so the tap always acts on this adapter's
		// current ad.
		holder.image.setOnClickListener(new AdClickListener(this));
		return view;
	}

	class AdViewHolder {
		public ImageView image;
	}
}
