/*
 * A post action popup with like, favorite and share rows, all routed through one
 * TieziActionClickListener that calls back into likeItem, addToFavorites, shareItem and
 * dismissAfterAnimation. The constructor only builds and configures the window; showAnchoredTo
 * puts it on screen beside a given view. Like and favorite post the user's base parameters, the
 * stored mid and the post id to their server URLs, and hand the reply to a handler built on this
 * popup. Share goes through ShareHelper, after first loading the post's first image when it has
 * one.
 */
package com.dratavex.widget.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 帖子项操作PopupWindow
 * 
 *
 */
public class TieziActionPopup extends PopupWindow {

	private TextView titleView;
	
	DisplayImageOptions imageOptions;

	private int popupWidth;
	private int popupHeight;
	
	private boolean arrowVisible;
	
	/**
	 * Set by the click listener from the like image's background before dismissAfterAnimation
	 * reads its frames; it is null until the first like.
	 */
	AnimationDrawable zanAnimation = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Share service from the Umeng social SDK, passed to ShareHelper on every share.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Bitmap shareImage = null;
	
	protected final int offset = 0;
	private Rect anchorRect = new Rect();
	private final int[] location = new int[2];
	
	private int yOffset = 0;
	
	TextView firstTextView;
	TextView secondTextView;
	LinearLayout topLayout;
	
	private LinearLayout collectLayout;
	private LinearLayout zanLayout;
	private LinearLayout shareLayout;
	
	ImageView zanView;
	/**
	 * One listener serves all three rows and tells them apart by view id.
	 */
	View.OnClickListener clickListener = new TieziActionClickListener(this);
	
	Activity activity;
	
	TieziListItemData item;
	
	UserPreferences userSettings;
	
	int counter = 0;
	
	public TieziActionPopup(TextView textView, TextView moreTextView, LinearLayout firstLayout, TieziListItemData tieziData, Activity context, int width, int height) {
		super();
		
		this.userSettings = UserPreferences.getInstance(context);
		
		this.firstTextView = textView;
		this.secondTextView = moreTextView;
		this.topLayout = firstLayout;
		this.activity = context;
		this.item = tieziData;
		
		// Focusable with outside touches enabled, together with the background set below, so a tap
		// outside the popup can dismiss it.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		
		this.setWidth(width);
        this.setHeight(height);
        
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        
        //设置View
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_tiezi_item, null);

        //设置contentView
        this.setContentView(contentView);
    	
        collectLayout = (LinearLayout) contentView.findViewById(R.id.ll_shouchang);				
        zanLayout = (LinearLayout) contentView.findViewById(R.id.ll_zan);	
        shareLayout = (LinearLayout) contentView.findViewById(R.id.ll_fenxian);
        
        zanView = (ImageView) contentView.findViewById(R.id.imageView_zan);
        
        zanLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);        
        shareLayout.setOnClickListener(clickListener);

	}
	
	/**
	 * Places the popup left of the anchor with a 10 px gap and centres it vertically on the
	 * anchor, using the width and height given to the constructor. An anchor at (600, 400) that is
	 * 40 high, with a 300 by 100 popup, gives x = 600 - 300 - 10 = 290 and y = 400 - (100 - 40) /
	 * 2 = 370.
	 */
	public void showAnchoredTo(View anchorView) {
		anchorView.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());

		if (this.arrowVisible) {
		}
		this.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - this.getWidth() - 10, location[1] - (this.getHeight() - anchorView.getHeight())/2);
	}
	
	//分享帖子项
	void shareItem(final TieziListItemData item) {
		
		// A missing or empty image path shares text only.
		if (item.getImg1() != null && !item.getImg1().equals("")) {
			// loadImage loads in the background and shares from the callback once the image is ready.
			imageLoader.loadImage(UrlData.SERVER_IMAGE_URL	+ item.getImg1(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					shareImage = loadedImage;
					ShareHelper.shareToAllPlatforms(shareService, activity, item.getContent(), item.getTitle(), shareImage, null);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// A failed load still shares, without an image, so the tap always leads to a
					// share.
					shareImage = null;
					ShareHelper.shareToAllPlatforms(shareService, activity, item.getContent(), item.getTitle(), shareImage, null);
				}
			});
			// Returning here stops the share from running twice; the callbacks perform it when
			// loading ends.
			return;
		}
		
		ShareHelper.shareToAllPlatforms(shareService, activity, item.getContent(), item.getTitle(), shareImage, null);
	}
	
	/**
	 * Waits for the sum of all frame durations, so three frames of 100 ms delay the dismissal by
	 * 300 ms; zanAnimation must be non-null. new Handler() binds to the calling thread's Looper,
	 * here the UI thread handling the click.
	 */
	final void dismissAfterAnimation() {
		int totalDuration = 0;
		for (int i=0; i<zanAnimation.getNumberOfFrames(); ++i) {
			totalDuration += zanAnimation.getDuration(i);
		}
		new Handler().postDelayed(new TieziDismissRunnable(this), totalDuration);
	}
	
	final void addToFavorites() {
			
		// Sends mid and the post id with the user's base parameters; the reply goes to a
		// ReplyResultHandler holding this popup.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", String.valueOf(userSettings.getMid2()));
		params.put("id", item.getId());
		
		HttpRequestHelper.postJsonRequestWithParams(activity,
				UrlData.TIEZI_SHOUCHANG, params,
				new ReplyResultHandler(this));
	}
	
	//帖子项点赞
	final void likeItem(TieziListItemData item) {
		
		// Sends the post id as "qid", along with mid and the post's type; the reply goes to a
		// ZanResponseHandler given this popup and the post.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		
		params.put("qid", item.getId());
		params.put("mid", String.valueOf(userSettings.getMid2()));
		params.put("type", item.getType());
		
		Logger2.debugLog(params.toString());
		
		HttpRequestHelper.postJsonRequestWithParams(activity,
				UrlData.TIEZI_LIST_ZAN_URL, params,
				new ZanResponseHandler(this, item));
	}
	
	
}
