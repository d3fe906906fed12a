/*
 * Shows the details of one shop, with an image carousel, its first product and its newest comment.
 * onCreate reads the "id" and "mid" extras, finds every view, shows the loading view when the
 * network is up, posts the detail request and binds the click listeners. The response goes to
 * BusinessInfoLoadHandler. showBusinessInfo fills the views from a BusinessInfoEntity, and
 * setupPager builds the carousel from the businessInfo field, so that field must be set before
 * setupPager runs. A receiver registered in initViews reloads everything when a comment-posted
 * broadcast arrives and is unregistered in onDestroy. Carousel auto-scroll stops in onPause and
 * restarts in onResume.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.widget.AutoScrollViewPager;
import com.dratavex.entity.BusinessCommentEntity;
import com.dratavex.entity.BusinessGoodsEntity;
import com.dratavex.entity.BusinessInfoEntity;
import com.dratavex.entity.ImgEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 商铺详情界面
 */
public class BusinessInfoActivity extends Activity {

	/**
	 * Sent unchanged as the "mid" request parameter; null when the launching intent has no "mid"
	 * extra.
	 */
	private String mid;
	/**
	 * Sent as the "id" request parameter; null when the launching intent has no "id" extra.
	 */
	private String businessId;
	private LinearLayout describeLayout;
	private LinearLayout commodityLayout;
	private LinearLayout commentLayout;
	private LinearLayout cardLayout;
	private LinearLayout commentMoreLayout;
	private LinearLayout onlineLayout;
	private LinearLayout addressLayout;
	private LinearLayout circleGroup;
	private LinearLayout callLayout;
	private LinearLayout commentListLayout;
	private LinearLayout issendLayout;
	private TextView nameText;
	private TextView perCapitaText;
	private TextView hoursText;
	private TextView cardText;
	private TextView addressText;
	private TextView goodsTitleText;
	private TextView goodsPriceText;
	private TextView goodsListText;
	private TextView commentListText;
	private TextView commentTimeText;
	private TextView commentContentText;
	private TextView describeText;
	private TextView commentNameText;
	private TextView titleText;
	private TextView sendText;
	private TextView rightText;
	private ImageView goodsImage;
	private ImageView commentImage;
	private ImageView logoImage;
	private ImageButton backButton;
	/**
	 * Read by setupPager for its image list, so it must be non-null before that method runs.
	 */
	BusinessInfoEntity businessInfo;
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_info);
		businessId = getIntent().getStringExtra("id");
		mid = getIntent().getStringExtra("mid");
		// initViews must run before the steps below, because showLoadingIfNeeded,
		// loadBusinessInfo's display path and bindListeners all use the views it finds.
		initViews();
		showLoadingIfNeeded();
		loadBusinessInfo();
		bindListeners();
	}

	public void initViews() {
		// The receiver is created before it is registered, so onDestroy's null check sees a
		// non-null receiver once initViews has run.
		commentReceiver = new CommentReceiver();
		registerCommentReceiver();
		circleGroup = (LinearLayout)findViewById(R.id.ll_circle_group);
		pager = (AutoScrollViewPager)findViewById(R.id.view_pager);
		settings = UserPreferences.getInstance(this);
		// Loading, empty-URI and failed images all use the same placeholder drawable. RGB_565
		// stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory but
		// drops transparency.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_icon_1)
		.showImageForEmptyUri(R.drawable.default_icon_1)
		.showImageOnFail(R.drawable.default_icon_1)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		loadingView = findViewById(R.id.loadingView_businessinfo);
		logoImage = (ImageView)findViewById(R.id.iv_business_info_logo);
		ratingBar = (RatingBar)findViewById(R.id.rb_business_info_ratingbar);
		titleText = (TextView)findViewById(R.id.textView_titleBarTitle);
		perCapitaText = (TextView)findViewById(R.id.tv_business_info_renjun);
		cardText = (TextView)findViewById(R.id.tv_business_info_yezhuhuiyuanka);
		addressText = (TextView)findViewById(R.id.tv_business_info_address);
		goodsPriceText = (TextView)findViewById(R.id.tv_business_info_business_price);
		goodsTitleText = (TextView)findViewById(R.id.tv_business_info_business_title);
		goodsImage = (ImageView)findViewById(R.id.iv_business_info_business);
		hoursText = (TextView)findViewById(R.id.tv_business_info_yingye);
		describeText = (TextView)findViewById(R.id.tv_business_info_discribe);
		goodsListText = (TextView)findViewById(R.id.tv_business_info_business_list);
		sendText = (TextView)findViewById(R.id.tv_business_info_issend);
		nameText = (TextView)findViewById(R.id.tv_business_info_name);
		commentListText = (TextView)findViewById(R.id.tv_business_info_commentlist);
		commodityLayout = (LinearLayout)findViewById(R.id.ll_commodity_info);
		describeLayout = (LinearLayout)findViewById(R.id.ll_business_info_discribe);
		addressLayout = (LinearLayout)findViewById(R.id.ll_business_info_address);
		onlineLayout = (LinearLayout)findViewById(R.id.ll_business_info_online);
		commentContentText = (TextView)findViewById(R.id.tv_business_info_comment_content);
		commentNameText = (TextView)findViewById(R.id.tv_business_info_comment_name);
		commentTimeText = (TextView)findViewById(R.id.tv_business_info_comment_time);
		commentRatingBar = (RatingBar)findViewById(R.id.rb_business_info_comment_ratingbar);
		commentMoreLayout = (LinearLayout)findViewById(R.id.ll_business_comment_more);
		cardLayout = (LinearLayout)findViewById(R.id.ll_business_info_ka);
		backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
		commentImage = (ImageView)findViewById(R.id.iv_business_info_comment_img);
		commentLayout = (LinearLayout)findViewById(R.id.ll_business_info_comment);
		commentListLayout = (LinearLayout)findViewById(R.id.ll_business_commentlist);
		issendLayout = (LinearLayout)findViewById(R.id.ll_business_info_issend);
		callLayout = (LinearLayout)findViewById(R.id.ll_business_info_call);
		rightText = (TextView)findViewById(R.id.textView_titleBarRight);
	}

	/**				
	 * 若网络可用则显示"加载中"	
	 */
	private void showLoadingIfNeeded() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	// 获取数据
	public void loadBusinessInfo() {
		// Starts from the shared user parameters, then adds the shop id and mid; this request also
		// runs again each time a comment broadcast arrives.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", businessId);
		params.put("mid", mid);
		// The request is asynchronous, and BusinessInfoLoadHandler is given this activity so it
		// can act on the result.
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.BUSINESS_INFO, params, new BusinessInfoLoadHandler(
						this));
	}
	
	/**
	 * The adapter reports Integer.MAX_VALUE pages for two or more images, so starting at 3000 lets
	 * the user swipe both ways. With 4 images, 3000 % 4 = 0, so the first image is shown first.
	 */
	final void setupPager() {
		createCircleIndicators(businessInfo.getImg());
		pager.setAdapter(new MyPagerAdapter(businessInfo.getImg()));
		pager.setOnPageChangeListener(new PageChangeListener());
		pager.setInterval(4000);
		pager.startAutoScroll();
		pager.setCurrentItem(3000);
	}
	/*
	 * 图片底下圆点
	 * @Description
	 */
	private void createCircleIndicators(ArrayList<ImgEntity> images) {
		// Builds one dot per image. The first dot uses point_f and the rest use point_n, matching
		// the first image that setupPager selects.
		circleImages = new ImageView[images.size()];
		// Clears the old dots so a reload after a comment broadcast does not stack a second row.
		circleGroup.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			circleImage = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 5-pixel gap does not scale with screen density.
			params.setMargins(5, 0, 5, 0);
			circleImages[i] = circleImage;
			if (i == 0) {
				circleImages[i].setBackgroundResource(R.drawable.point_f);
			} else {
				circleImages[i].setBackgroundResource(R.drawable.point_n);
			}
			// Dots are added to the layout only when there is more than one image, but the array
			// is still filled, because onPageSelected reads it.
			if (circleImages.length > 1) {
				circleGroup.addView(circleImages[i], params);
			}
		}

	}

	// 显示数据
	public void showBusinessInfo(BusinessInfoEntity info) {
		// A null entity leaves every view unchanged.
		if (info != null) {
			// The else branch runs when either vo or its issend flag is null, and shows the "shop
			// not found" dialog. An issend of "1" shows the delivery row with the starting price;
			// any other value hides it.
			if (info.getVo() != null && info.getVo().getIssend() != null) {
				if (info.getVo().getIssend().equals("1")) {
					issendLayout.setVisibility(View.VISIBLE);
					sendText.setText("可上门 : " + info.getVo().getStart_price()
							+ "起送");
				} else {
					issendLayout.setVisibility(View.GONE);
				}
			}  else {
				DialogBuilder dialog = new DialogBuilder(this);
				dialog.setTitle(R.string.title_tip);
				dialog.setMessage("查询不到该店铺！");
				dialog.setPositiveButton("返回", new FinishDialogClickListener(this));
				dialog.create().show();
			}
			// The owner-card row is shown only when vo and its yezhuyouhui text are both present.
			if (info.getVo() != null && info.getVo().getYezhuyouhui() != null) {
				cardLayout.setVisibility(View.VISIBLE);
				cardText.setText(info.getVo().getYezhuyouhui());
			} else {
				cardLayout.setVisibility(View.GONE);
			}
			// With no vo, the code shows a short toast and skips every view filled below.
			if (info.getVo() == null) {
				
				ToastUtils.showToast(this, "信息不完整");
			} else {
				addressText.setText(info.getVo().getAddress());
				imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
						+ info.getVo().getL_logo(), logoImage, imageOptions);
				titleText.setText(info.getVo().getName());
				nameText.setText(info.getVo().getName());
				// A null or non-numeric grade makes parseFloat throw; the catch leaves the rating
				// bar at its previous value.
				try {
					ratingBar.setRating(Float.parseFloat(info.getVo()
							.getGrade()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null avg_expense leaves the label with no value after the colon.
				if (info.getVo().getAvg_expense() != null) {
					perCapitaText.setText("人均 : " + info.getVo().getAvg_expense());
				} else {
					perCapitaText.setText("人均 : ");
				}
				hoursText.setText("营业时间 : " + info.getVo().getShophours());
				// The right title-bar text is shown only after data loads; its click listener is
				// bound in bindListeners.
				rightText.setVisibility(View.VISIBLE);
				rightText.setText("收藏");
				// 商品列表
				if (info.getGoods() != null && info.getGoods().size() != 0) {
					imageLoader.displayImage(
							UrlData.SERVER_IMAGE_URL
									+ ((BusinessGoodsEntity) info.getGoods().get(0)).getPicurl(),
							goodsImage, imageOptions);
					goodsPriceText.setText("￥"
							+ ((BusinessGoodsEntity) info.getGoods().get(0)).getPrice());
					goodsTitleText.setText(((BusinessGoodsEntity) info.getGoods().get(0)).getTitle());
					goodsListText.setText("商品列表");
				} else {
					goodsListText.setText("商品列表(暂无商品)");
					commodityLayout.setVisibility(View.GONE);
				}
				// 评论部分
				if (info.getPinglun() != null && info.getPinglun().size() != 0) {
					commentListText.setText("用户点评");
					commentMoreLayout.setVisibility(View.VISIBLE);	
					commentListLayout.setVisibility(View.VISIBLE);	
					imageLoader
							.displayImage(UrlData.SERVER_IMAGE_URL
									+ ((BusinessCommentEntity) info.getPinglun().get(0)).getPicurl(),
									commentImage, imageOptions);
					commentContentText.setText(((BusinessCommentEntity) info.getPinglun().get(0))
							.getContent());
					commentNameText.setText(((BusinessCommentEntity) info.getPinglun().get(0))
							.getNickname());
					commentTimeText
							.setText(formatDate(((BusinessCommentEntity) info.getPinglun().get(0))
									.getUpdatetime()));
					// The same parse-and-catch rule as the shop grade: a bad comment grade keeps
					// the previous rating.
					try {
						commentRatingBar.setRating(Float.parseFloat(((BusinessCommentEntity) info
								.getPinglun().get(0)).getGrade()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					commentListText.setText("用户点评(暂无评价)");
					commentMoreLayout.setVisibility(View.GONE);
					commentListLayout.setVisibility(View.GONE);					
				}
			}
		}
	}

	// 事件绑定
	public void bindListeners() {
		// Each listener receives this activity, which gives it access to the activity's fields and
		// methods.
		onlineLayout.setOnClickListener(new UnopenedFeatureClickListener(this));
		describeLayout.setOnClickListener(new BusinessDescribeClickListener(this));
		commentLayout.setOnClickListener(new PublicCommentClickListener(this));
		backButton.setOnClickListener(new FinishClickListener(this));
		cardLayout.setOnClickListener(new VipShopClickListener(this));
		callLayout.setOnClickListener(new DialPhoneClickListener(this));
		commodityLayout.setOnClickListener(new CommodityListClickListener(this));
		rightText.setOnClickListener(new BusinessSaveClickListener(this));
		commentMoreLayout.setOnClickListener(new BusinessCommentClickListener(this));
		addressLayout.setOnClickListener(new BusinessMapClickListener(this));
	}

	/**
	 * Expects a decimal count of seconds since the epoch and multiplies it by 1000 to get
	 * milliseconds, formatting in the device's default time zone. For example, "86400" gives
	 * 86,400,000 ms, which is 1970-01-02 in UTC. A null or non-numeric string makes Long.parseLong
	 * throw NumberFormatException.
	 */
	public String formatDate(String time) {
		Long timeLong = Long.parseLong(time) * 1000L;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(new Date(timeLong));
	}

	/**
	 * Creates a fresh ImageView for each page, which lets the carousel loop by mapping page
	 * positions onto the image list with a modulo.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<ImgEntity> images;

		public MyPagerAdapter(List<ImgEntity> images) {
			this.images = images;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// A single image gives one page, so there is nothing to swipe; otherwise the page
			// count is effectively endless.
			if (images.size() == 1) {
				return 1;
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView img = new ImageView(BusinessInfoActivity.this);
			// Maps an endless position onto the list. For example, position 3001 with 4 images
			// gives index 1.
			ImgEntity imginfo = images.get(position % images.size());
			String imgstr = imginfo.getImg();
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + imgstr,
					img, imageOptions);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			((ViewPager) container).addView(img, 0, params);
			return img;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Uses the same modulo mapping as the adapter: with 3 dots, position 3005 % 3 = 2
		 * highlights the third dot and resets the other two.
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < circleImages.length; i++) {
				circleImages[position % circleImages.length]
						.setBackgroundResource(R.drawable.point_f);

				if (position % circleImages.length != i) {
					circleImages[i].setBackgroundResource(R.drawable.point_n);
				}
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps the carousel from scrolling while the activity is not visible;
		// onResume restarts it.
		pager.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		pager.startAutoScroll();
	}
	
	UserPreferences settings;
	private CommentReceiver commentReceiver;

	/**
	 * Listens only for the "com.dratavex.shop.comment.ok" action, and registration goes through
	 * CommonUtils.registerPrivateReceiver.
	 */
	public void registerCommentReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.shop.comment.ok");
		CommonUtils.registerPrivateReceiver(this, commentReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that initViews registered, so it does not outlive the activity.
		if (commentReceiver != null) {
			unregisterReceiver(commentReceiver);
		}
	}
	

	class CommentReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A matching broadcast re-requests the whole shop detail, so the displayed newest
			// comment can update.
			if (intent.getAction().equals("com.dratavex.shop.comment.ok")) {
				loadBusinessInfo();
			}
		}
	}

    AutoScrollViewPager pager;
	/**
	 * One shared ImageLoader instance serves the logo, product, comment and carousel images.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
    /**
     * Filled by createCircleIndicators and read by onPageSelected; it stays null until the first
     * call to setupPager.
     */
    private ImageView[] circleImages = null;
    /**
     * Holds only the most recently created dot; the full set lives in circleImages.
     */
    private ImageView circleImage = null;
    private RatingBar ratingBar;
    private RatingBar commentRatingBar;
    
    Logger2 logger = LoggerFactory.getDefaultLogger();
}
