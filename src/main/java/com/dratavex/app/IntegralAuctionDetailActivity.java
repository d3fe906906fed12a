/*
 * Shows one points auction and lets the user bid on it with a fixed increment of 10, 20, 50 or 100
 * points over the current top score. onCreate closes the screen at once when
 * LoginUtil.ensureLoggedIn returns true. Otherwise it builds the views inside a scroll view and
 * routes every clickable view to onClick. Each onResume and each tap on the refresh icon posts a
 * detail request whose response handler is built with this activity, and showDetail renders an
 * entity into the views. A bid goes through attemptOffer, which uses offerReady to stop
 * overlapping bids, checks auctionState and the user's points, and then calls sendOffer.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.IntegralAuctionDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 积分拍卖 拍卖详情
 */
public class IntegralAuctionDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Key of the auction id, used both as the intent extra and as the request parameter in
	 * requestDetail and sendOffer.
	 */
	public static final String ID_KEY = "id";
	private static final String MID_KEY = "mid";
	private static final String SCORE_KEY = "score";
	/**
	 * Type code passed to requestDetail by onResume and by the refresh tap.
	 */
	private static final int CODE_NONE = 0X0000;

	private ImageView refreshView;
	private TextView offerTimeView;
	private TextView remainTimeView;
	private ImageView tenPointView;
	private ImageView twentyPointView;
	private ImageView fiftyPointView;
	private ImageView hundredPointView;
	private TextView currentOfferView;
	private Button offerButton;
	private TextView myScoreView;
	private TextView shareView;
	private TextView commentView;
	private TextView publishView;
	private String auctionId;
	/**
	 * Top score taken from the last entity passed to showDetail. The increment buttons add to this
	 * value.
	 */
	private int topScore;
	/**
	 * The bid shown in currentOfferView, set to topScore plus the selected increment both in
	 * showDetail and in the increment clicks.
	 */
	private int offerScore;
	private UserPreferences userUtil;
	/**
	 * 消息处理器
	 */
	private Handler handler;
	private ImageButton backButton;
	private TextView titleView;
	ProgressBar progressBar;
	private ScrollView scrollView;
	private View contentView;
	private LinearLayout goodsLayout;
	private ImageView stateFlagView;
	ImageView goodsImageView;
	ImageView avatarView;
	private FrameLayout imageFrame;
	private TextView goodsTitleView;
	private TextView countView;
	private LinearLayout userInfoLayout;
	private TextView nowPriceView;
	private TextView userNameView;
	private TextView userGradeView;
	private TextView userEstateView;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	BitmapCache bitmapCache = null;
	/**
	 * A single Umeng social service instance. onClick uses it for sharing, and onActivityResult
	 * uses it to look up SSO handlers.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_auction_detail);
		// A true result ends the screen before anything is set up. Otherwise userUtil, bitmapCache
		// and loadingDialog are created before initViews, because setViewRatio in initViews reads
		// the display size from userUtil.
		if (LoginUtil.ensureLoggedIn(this)) {
			finish();
		} else {
			userUtil = UserPreferences.getInstance(this);
			bitmapCache = BitmapCache.getInstance(this);
			loadingDialog = new LoadingDialog(this);
			initViews();
			initData();
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_titleBarLoading);
		scrollView = (ScrollView) findViewById(R.id.integral_auction_detail_scrollview);
		// The content layout is inflated without a parent and added to the scroll view at the end
		// of initViews, so every lookup below goes through contentView.
		contentView = LayoutInflater.from(this).inflate(R.layout.integral_auction_detail_scrollview_content, null);
		goodsLayout = (LinearLayout) contentView.findViewById(R.id.integral_auction_detail_goods_ll);
		stateFlagView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_flag_iv);
		goodsImageView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_img);
		avatarView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_touxiang);
		imageFrame = (FrameLayout) contentView.findViewById(R.id.integral_auction_detail_img_fl);
		// Sizes the image frame to the screen width minus 30 dp, with half that width as its
		// height.
		setViewRatio(imageFrame, 30, 2.0);
		goodsTitleView = (TextView) contentView.findViewById(R.id.integral_auction_detail_title);
		countView = (TextView) contentView.findViewById(R.id.integral_auction_detail_cishu);
		nowPriceView = (TextView) contentView.findViewById(R.id.integral_auction_detail_now_price);
		userInfoLayout = (LinearLayout) contentView.findViewById(R.id.integral_auction_detail_user_info_ll);
		userNameView = (TextView) contentView.findViewById(R.id.integral_auction_detail_user_name);
		userGradeView = (TextView) contentView.findViewById(R.id.integral_auction_detail_user_grade);
		userEstateView = (TextView) contentView.findViewById(R.id.integral_auction_detail_user_estate);
		refreshView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_refresh);
		offerTimeView = (TextView) contentView.findViewById(R.id.integral_auction_detail_price_time);
		remainTimeView = (TextView) contentView.findViewById(R.id.integral_auction_detail_end_time);
		tenPointView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_chujia_jifen10);
		twentyPointView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_chujia_jifen20);
		fiftyPointView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_chujia_jifen50);
		hundredPointView = (ImageView) contentView.findViewById(R.id.integral_auction_detail_chujia_jifen100);
		myScoreView = (TextView) contentView.findViewById(R.id.integral_auction_detail_my_jifen);
		shareView = (TextView) contentView.findViewById(R.id.integral_auction_detail_zhuanfa_tv);
		publishView = (TextView) contentView.findViewById(R.id.integral_auction_detail_fabiao_tv);
		commentView = (TextView) contentView.findViewById(R.id.integral_auction_detail_pinglun_tv);
		currentOfferView = (TextView) contentView.findViewById(R.id.integral_auction_detail_now_chujia_iv);
		offerButton = (Button) contentView.findViewById(R.id.integral_auction_detail_chujia_btn);
		scrollView.addView(contentView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests fresh detail each time the screen comes to the front, including the first start
		// after onCreate.
		requestDetail(CODE_NONE);
	}

	private void initData() {
		titleView.setText(getResources().getString(R.string.integral_auction_detail_title));
		// auctionId must be set here before the first requestDetail in onResume, which sends it
		// under ID_KEY.
		auctionId = getIntent().getStringExtra(ID_KEY);
		initHandler();
		setListeners();
	}

	private void initHandler() {
		handler = new Handler(new IntegralAuctionDetailHandler(this));
	}

	/**
	 * 显示拍卖详情
	 */
	void showDetail(IntegralAuctionDetailEntity detail) {
		goodsTitleView.setText(detail.getTitle());
		countView.setText("" + detail.getNum());
		// The goods image also serves as the share picture. The cache gets
		// IntegralAuctionDetailImageListener built with this activity, and a null result leaves
		// the image view as it was.
		shareBitmap = bitmapCache.loadBitmap(detail.getM_picurl(), new IntegralAuctionDetailImageListener(this), this, 2);
		if (shareBitmap != null) {
			goodsImageView.setImageBitmap(shareBitmap);
		}
		topScore = detail.getTopScore();
		nowPriceView.setText("" + topScore);
		// 保持已选的加价幅度，默认加10
		if (selectedOfferView != null && selectedOfferView != tenPointView) {
			// Example: topScore 300 with the 50 view chosen before a refresh gives offerScore 350.
			// With no choice yet, or with the 10 view, the result is 310.
			if (selectedOfferView == twentyPointView) {
				offerScore = topScore + 20;
				twentyPointView.setSelected(true);
			} else if (selectedOfferView == fiftyPointView) {
				offerScore = topScore + 50;
				fiftyPointView.setSelected(true);
			} else if (selectedOfferView == hundredPointView) {
				offerScore = topScore + 100;
				hundredPointView.setSelected(true);
			}
		} else {
			offerScore = topScore + 10;
			tenPointView.setSelected(true);
		}
		currentOfferView.setText("" + offerScore);
		// auctionState is read here but not assigned in this class. State 0 shows the bid time and
		// countdown, 1 shows the start time and 2 shows the end time. Any other value leaves these
		// three views unchanged.
		if (auctionState == 0) {
			stateFlagView.setImageResource(R.drawable.integral_auction_being);
			// A bid time of 0 or less clears the text instead of formatting it as epoch seconds.
			if (detail.getPaiTime() > 0L) {
				offerTimeView.setText("出价时间：" + DateUtils2.formatEpochSeconds(detail.getPaiTime(), "MM-dd HH:mm"));
			} else {
				offerTimeView.setText("");
			}
			if (detail.getTimes() > 0L) {
				// 剩余秒数换算成小时和分钟
				long hours = detail.getTimes() / 3600L;
				// Example: 7500 s gives hours 2 and minutes 125 - 120 = 5, shown in the
				// hour-and-minute form. 125 s gives 0 hours and 2 minutes. 45 s gives 0 minutes,
				// so the raw seconds are shown.
				long minutes = detail.getTimes() / 60L - hours * 60L;
				if (hours > 0L) {
					remainTimeView.setText("中标剩余：" + DateUtils2.padLeadingZero(String.valueOf(hours)) + "时"
							+ DateUtils2.padLeadingZero(String.valueOf(minutes)) + "分钟");
				} else if (minutes > 0L) {
					remainTimeView.setText("中标剩余：" + minutes + "分钟");
				} else {
					remainTimeView.setText("中标剩余：" + detail.getTimes() + "秒");
				}
			} else {
				remainTimeView.setText("");
			}
		} else if (auctionState == 1) {
			stateFlagView.setImageResource(R.drawable.integral_auction_not_start);
			offerTimeView.setText("拍卖开始时间：" + DateUtils2.formatEpochSeconds(detail.getStime(), "MM-dd HH:mm"));
			remainTimeView.setText("拍卖未开始");
		} else if (auctionState == 2) {
			stateFlagView.setImageResource(R.drawable.integral_auction_over);
			offerTimeView.setText("结束时间：" + DateUtils2.formatEpochSeconds(detail.getEndTime(), "MM-dd HH:mm"));
			remainTimeView.setText("拍卖已结束");
		}
		// The bidder panel appears only with a non-null nickname and a level above 0. INVISIBLE
		// keeps the panel's space, so the rest of the layout does not move.
		if (detail.getNickname() != null && detail.getLevel() > 0) {
			userNameView.setText(detail.getNickname());
			userGradeView.setText("LV" + detail.getLevel());
			userEstateView.setText(detail.getEname());
			// A null avatar from the cache falls back to R.drawable.portrait.
			Bitmap avatar = bitmapCache.loadBitmap(detail.getUserpic(), new IntegralAuctionDetailSecondImageListener(this), this, 2);
			if (avatar == null) {
				avatarView.setImageResource(R.drawable.portrait);
			} else {
				avatarView.setImageBitmap(avatar);
			}
			userInfoLayout.setVisibility(View.VISIBLE);
		} else {
			userInfoLayout.setVisibility(View.INVISIBLE);
		}
		myScoreView.setText("" + detail.getJifen());
		commentView.setText("评论(" + detail.getPing_num() + ")");
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		tenPointView.setOnClickListener(this);
		twentyPointView.setOnClickListener(this);
		fiftyPointView.setOnClickListener(this);
		hundredPointView.setOnClickListener(this);
		offerButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		publishView.setOnClickListener(this);
	}

	private void requestDetail(int type) {
		RequestParams params = HttpRequestHelper.getBaseParams(this);
		params.put(ID_KEY, auctionId);
		params.put(MID_KEY, "" + userUtil.getMid());
		params.put("eid", "" + userUtil.getEid());
		// Sends the auction id, member id and eid. The reply goes to
		// IntegralAuctionDetailResponseHandler, which is built with this activity.
		HttpRequestHelper.postRequestWithParams(this, UrlData.IntegralAuctionDetailUrl, params, new IntegralAuctionDetailResponseHandler(this));
	}

	/**
	 * 出价
	 */
	public void sendOffer(int score) {
		RequestParams params = HttpRequestHelper.getBaseParams(this);
		params.put(ID_KEY, auctionId);
		params.put(MID_KEY, "" + userUtil.getMid());
		params.put(SCORE_KEY, "" + score);
		// Unlike requestDetail, the bid carries the score and no eid. Its reply goes to
		// IntegralAuctionBidResponseHandler.
		HttpRequestHelper.postRequestWithParams(this, UrlData.IntegralAuctionPaiUrl, params, new IntegralAuctionBidResponseHandler(this));
	}

	/**
	 * 根据出价返回的状态码提示
	 */
	public void showOfferStatus(int status) {
		// Codes other than 0 and 401–406 show nothing. attemptOffer reuses the 405 text for an
		// auction that has not started and the 402 text for one that has ended, without any server
		// call.
		switch (status) {
		case 0:
			ToastUtils.showToast(this, R.string.integral_add_price_status_0);
			break;
		case 401:
			ToastUtils.showToast(this, R.string.integral_add_price_status_401);
			break;
		case 402:
			ToastUtils.showToast(this, R.string.integral_add_price_status_402);
			break;
		case 403:
			ToastUtils.showToast(this, R.string.integral_add_price_status_403);
			break;
		case 404:
			ToastUtils.showToast(this, R.string.integral_add_price_status_404);
			break;
		case 405:
			ToastUtils.showToast(this, R.string.integral_add_price_status_405);
			break;
		case 406:
			ToastUtils.showToast(this, R.string.integral_add_price_status_406);
			break;
		default:
			break;
		}
	}

	private void attemptOffer(int score) {
		// offerReady works as a one-at-a-time latch. It is cleared here and set back on each local
		// rejection below. It stays false once sendOffer is called, so further taps return at once
		// until something else sets it back.
		if (offerReady) {
			progressBar.setVisibility(View.VISIBLE);
			offerReady = false;
			// A null or empty user id closes this screen after LoginUtil.ensureLoggedIn, and no
			// request is sent.
			if (userUtil.getUserId() == null || userUtil.getUserId().equals("")) {
				LoginUtil.ensureLoggedIn(this);
				finish();
				return;
			}
			if (userUtil.getUserId() == null || userUtil.getUserId().equals("")) {
				LoginUtil.ensureLoggedIn(this);
				finish();
				return;
			}
		} else {
			return;
		}
		if (auctionState == 1) {
			ToastUtils.showToast(this, R.string.integral_add_price_status_405);
			offerReady = true;
			progressBar.setVisibility(View.GONE);
		} else if (auctionState == 2) {
			ToastUtils.showToast(this, R.string.integral_add_price_status_402);
			offerReady = true;
			progressBar.setVisibility(View.GONE);
		} else {
			try {
				// A missing entity or a getJifen value that is not an integer lands in the catch.
				// The catch shows a toast and re-enables offers.
				if (score > Integer.valueOf(entity.getJifen()).intValue()) {
					// Example: with getJifen returning "80", a bid of 110 shows the not-enough
					// toast and sends no request.
					ToastUtils.showToast(this, R.string.integral_is_not_enough);
					offerReady = true;
					progressBar.setVisibility(View.GONE);
				} else {
					sendOffer(score);
				}
			} catch (Exception e) {
				ToastUtils.showToast(this, R.string.network_is_disabled);
				offerReady = true;
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The first if-chain handles navigation, refresh and the four increment views. Each
		// increment tap records an analytics event and selects only its own view. It also stores
		// the view in selectedOfferView for showDetail and sets offerScore to topScore plus 10,
		// 20, 50 or 100.
		if (v == backButton) {
			finish();
		} 
		else if (v == goodsLayout) {
			Intent intent = new Intent(IntegralAuctionDetailActivity.this, IntegralAuctionGoodDetailActivity.class);
			intent.putExtra("id", auctionId);
			startActivity(intent);
		} 
		else if (v == refreshView) {
			// 刷新
			try {
				// The loading dialog is shown and refreshing is set before the request. Any
				// exception is only logged.
				loadingDialog.show();
				refreshing = true;
				requestDetail(CODE_NONE);
			} catch (Exception e) {
				logger.error("this is IntegralAuctionDetailActivity Exception : " + e);
			}
		}
		else if (v == tenPointView) {
			// 默认加价按钮点击事件
			UmengStatistics.recordEventWithLabel(IntegralAuctionDetailActivity.this, "V45_send_pm1", "0");
			tenPointView.setSelected(true);
			twentyPointView.setSelected(false);
			fiftyPointView.setSelected(false);
			hundredPointView.setSelected(false);
			selectedOfferView = (ImageView) v;
			offerScore = topScore + 10;
			currentOfferView.setText(offerScore + "");
		} 
		else if (v == twentyPointView) {
			// 默认加价按钮点击事件
			UmengStatistics.recordEventWithLabel(IntegralAuctionDetailActivity.this, "V45_reg2_pm2", "0");
			tenPointView.setSelected(false);
			twentyPointView.setSelected(true);
			fiftyPointView.setSelected(false);
			hundredPointView.setSelected(false);
			selectedOfferView = (ImageView) v;
			offerScore = topScore + 20;
			currentOfferView.setText(offerScore + "");
		} 
		else if (v == fiftyPointView) {
			// 默认加价按钮点击事件
			UmengStatistics.recordEventWithLabel(IntegralAuctionDetailActivity.this, "V45_reg2_pm3", "0");
			tenPointView.setSelected(false);
			twentyPointView.setSelected(false);
			fiftyPointView.setSelected(true);
			hundredPointView.setSelected(false);
			selectedOfferView = (ImageView) v;
			offerScore = topScore + 50;
			currentOfferView.setText(offerScore + "");
		} 
		else if (v == hundredPointView) {
			// 默认加价按钮点击事件
			UmengStatistics.recordEventWithLabel(IntegralAuctionDetailActivity.this, "V45_reg2_pm4", "0");
			tenPointView.setSelected(false);
			twentyPointView.setSelected(false);
			fiftyPointView.setSelected(false);
			hundredPointView.setSelected(true);
			selectedOfferView = (ImageView) v;
			offerScore = topScore + 100;
			currentOfferView.setText(offerScore + "");
		} 
		// This starts a second, separate if-chain. A view matched above matches none of these
		// branches, so a click runs at most one action.
		if (v == offerButton) {
			// 出价按钮点击事件
			if (!LoginUtil.ensureLoggedIn(this)) {
				attemptOffer(offerScore);
			}
		}
		else if (v == shareView && entity != null) {
			// 分享按钮点击事件
			String tencentUrlText = "详情" + UrlData.INTEGRAL_AUCTION_SHARE_URL + entity.getId();
			String shareUrlText = entity.getTitle() + tencentUrlText;
			String message = UrlData.INTEGRAL_AUCTION_SHARE_URL + entity.getId();
			ShareHelper.shareToAllPlatforms(shareService,IntegralAuctionDetailActivity.this,shareUrlText,"小区管家积分拍卖，抢购好礼",shareBitmap,message);
			
		} else if (v == commentView) {
			Intent commentIntent = new Intent(IntegralAuctionDetailActivity.this, IntegralAuctionCommentActivity.class);
			commentIntent.putExtra("id", auctionId);
			startActivity(commentIntent);
		}
		// 评论按钮点击事件
		else if (v == publishView) {
			if (!LoginUtil.ensureLoggedIn(this)) {
				Intent reviewIntent = new Intent(IntegralAuctionDetailActivity.this, IntegralAuctionReviewActivity.class);
				reviewIntent.putExtra("id", auctionId);
				reviewIntent.putExtra("reviewOrReply", 0);
				// This is the same review launch as on the comment screen, using request code 1.
				startActivityForResult(reviewIntent, 1);
			}
		}
	}
	/**
	 * 其他变量
	 */
	boolean offerEnabled = true;
	boolean offerReady = true;
	boolean refreshing;
	int auctionState;
	/**
	 * The last increment view tapped. It is null until the first tap, and showDetail treats null
	 * like the 10 view.
	 */
	private ImageView selectedOfferView = null;
	IntegralAuctionDetailEntity entity;
	private Bitmap shareBitmap = null;
	LoadingDialog loadingDialog;
	/**
	 * view is sized to the screen width minus marginDp dp, with width / ratio as its height.
	 */
	private void setViewRatio(View view, int marginDp, double ratio) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// Example: a width of 1080 px, density 3.0 and a margin of 30 give 1080 - 90 = 990 px wide
		// and 990 / 2.0 = 495 px high. userUtil must already be set.
		layoutParams.width = userUtil.getDisplayWidth() - (int) (userUtil.getDisplayDensity() * marginDp);
		layoutParams.height = (int) (layoutParams.width / ratio);
		view.setLayoutParams(layoutParams);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored entirely. Otherwise the Umeng SSO handler matching the
		// request code, if there is one, receives the result.
		if (data != null) {
			if (1 == requestCode) {
				String success = data.getStringExtra("success");
				if (success != null) {
					if ("success".equals(success)) {
					}
				}
			}
			// 根据requestCode获取对应的SsoHandler
			UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
}
