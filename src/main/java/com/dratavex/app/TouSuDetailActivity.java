/*
 * Shows one complaint or repair post with its review thread. onCreate reads a Bundle under "data"
 * and a serialized SquareDetailData under "entity", builds the header from them, then requests the
 * first page of reviews. Replies to those requests go to a Handler backed by
 * TouSuDetailHandlerCallback. ActionClickListener handles the back, follow-up, close-question,
 * header-image and load-more clicks. Both child screens start with request code 0;
 * onActivityResult reloads reviews when one returns ret 1, or passes result 2 up and closes.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.adapter.ImageGridAdapter4;
import com.dratavex.widget.MyGridView;
import com.dratavex.adapter.ReviewAdapter2;
import com.dratavex.entity.ReviewData;
import com.dratavex.entity.SquareDetailData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.BitmapCache;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.RequestManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Map;

public class TouSuDetailActivity extends Activity {
	Logger2 logger = LoggerFactory.getDefaultLogger();
	View footerView;
	TextView loadingText;

	View loadingView;
	boolean isLoading;
	int currentPage;
	int pageCount;
	int lowestPage;

	Bundle extras;
	ReviewAdapter2 reviewAdapter;
	ArrayList<ReviewData> reviews;
	ListView reviewList;
	private SquareDetailData detail;
	private Handler handler;
	private BitmapCache sessionHelper;
	private UserPreferences accountManager;
	private ImageButton titleBarLeftButton;
	private TextView titleTextView;
	private RelativeLayout continueAskLayout;
	private RelativeLayout closeQuestionLayout;
	private LinearLayout bottomLayout;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tousu_detail);
		Intent intent = getIntent();
		// The header text, the post id and the review type later sent with every request are all
		// read from this Bundle.
		extras = intent.getBundleExtra("data");
		detail = (SquareDetailData) intent.getSerializableExtra("entity");
		// initViews must run before setupList, because setupList and addHeader use reviewList and
		// bottomLayout, which initViews looks up.
		initViews();
		setupList();
		// 加载评论
		loadReviews(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}

	private void initViews() {
		titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);

		titleTextView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleTextView.setText(getString(R.string.repairs_online));

		reviewList = (ListView) findViewById(R.id.tousu_detail_lv);
		loadingView = findViewById(R.id.view_loading);

		titleBarLeftButton.setOnClickListener(new ActionClickListener());

		bottomLayout = (LinearLayout) findViewById(R.id.linearLayout_bottomView);

	}

	private void setupList() {
		sessionHelper = BitmapCache.getInstance(this);

		accountManager = UserPreferences.getInstance(this);

		// Both review requests pass this Handler to RequestManager, so their replies are processed
		// by TouSuDetailHandlerCallback.
		handler = new Handler(new TouSuDetailHandlerCallback(this));

		// The header is added before setAdapter below, because older Android releases accept
		// addHeaderView only before an adapter is set.
		addHeader();

		setupBottomButtons();

		// The adapter starts with a null list and gets the post id, the review type string and 1.
		ReviewAdapter2 adapter = new ReviewAdapter2(this, null, reviewList,
				extras.getInt("id"), extras.getString("flagstr"),1);
		if (reviewList == null) {
			System.out.println("h");
		}
		reviewList.setAdapter(adapter);

		reviewList.setOnItemClickListener(new TouSuDetailItemClickListener(this));
	}

	/**
	 * 添加帖子详情头布局
	 */
	private void addHeader() {
		View headView = LayoutInflater.from(this).inflate(
				R.layout.tousu_detail_head, null);
		TextView content = (TextView) headView
				.findViewById(R.id.square_detail_item_content);// 贴子内容
		TextView date = (TextView) headView.findViewById(R.id.square_detail_time);// 时间
		TextView review = (TextView) headView.findViewById(R.id.square_detail_review);// 回复状态
		ImageView portrait = (ImageView) headView
				.findViewById(R.id.square_detail_portrait);
		ImageView itemImage = (ImageView) headView
				.findViewById(R.id.square_detail_item_ib);
		itemImage.setVisibility(View.GONE);
		MyGridView imageGrid = (MyGridView) headView
				.findViewById(R.id.tiezi_item_image_gridview);
		content.setText(extras.getString("content"));
		date.setText("发布时间："+DateUtils2.formatRelativeTime(extras.getInt("createtime"),
				System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		// Status 0, 1 and 2 mean waiting for a reply, replied and resolved; any other value leaves
		// the layout's text in place.
		if (extras.getInt("isreply") == 0) {
			review.setText("等待管理处回复");
		} else if (extras.getInt("isreply") == 1) {
			review.setText("管理处已回复");
		} else if (extras.getInt("isreply") == 2) {
			review.setText("问题已解决");
		}
		// 判断头像后缀
		// 无图 默认头像
		if (extras.getString("scomface").endsWith(".jpg")
				|| extras.getString("scomface").endsWith(".png")
				|| extras.getString("scomface").endsWith(".jpeg")
				|| extras.getString("scomface").endsWith(".gif")) {
			// Only names ending in .jpg, .png, .jpeg or .gif are loaded, relative to
			// SERVER_IMAGE_URL. For example, "a/b.png" loads SERVER_IMAGE_URL + "a/b.png", while
			// "a/b.bmp" gets the default portrait.
			ImageLoader2.getInstance().displayImage(portrait,
					UrlData.SERVER_IMAGE_URL + extras.getString("scomface"));
		} else {
			portrait.setImageResource(R.drawable.portrait);
		}

		if (extras.getString("bpicture").endsWith(".jpg")
				|| extras.getString("bpicture").endsWith(".png")
				|| extras.getString("bpicture").endsWith(".jpeg")
				|| extras.getString("bpicture").endsWith(".gif")) {
			// The image is loaded into the view that was set to GONE above, and nothing here makes
			// it visible.
			ImageLoader2.getInstance().displayImage(itemImage,
					UrlData.SERVER_IMAGE_URL + extras.getString("bpicture"));
		}

		// The grid lists up to four pictures from the serialized entity, not from the Bundle.
		ArrayList<String> imageUrl = collectImageUrls(detail);

		if (imageUrl.size() > 0) {
			imageGrid.setVisibility(View.VISIBLE);
			imageGrid.setAdapter(new ImageGridAdapter4(imageUrl, this, 2));
			// A tap on a grid cell is handled by ListItemClickListener with this same URL list.
			imageGrid
					.setOnItemClickListener(new ListItemClickListener(this, imageUrl));
		} else {
			imageGrid.setVisibility(View.GONE);
		}

		itemImage.setOnClickListener(new ActionClickListener());

		reviewList.addHeaderView(headView);
	}

	/** 查看大图 */
	void openPhotoViewer(int index, ArrayList<String> bigImageUrls) {
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("image_urls", bigImageUrls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	/**
	 * Each wired view gets its own instance, so clickCount, progressDialog and the Handler below
	 * are per view and are not shared.
	 */
	class ActionClickListener implements View.OnClickListener {
		final TouSuDetailActivity activity = TouSuDetailActivity.this;
		protected ProgressDialog progressDialog;
		int clickCount = 0;

		/**
		 * The Handler binds to the Looper of the thread that creates the listener, here the main
		 * thread, and routes messages to TouSuScoreHandler.
		 */
		Handler handler = new Handler(new TouSuScoreHandler(this));

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.relativeLayout_continueAsk:
				Intent intent = new Intent(TouSuDetailActivity.this,
						OnlineRepairsActivity.class);
				intent.putExtra("flag", "继续追问");
				intent.putExtra("cid", extras.getInt("id") + "");
				// Request code 0 lets onActivityResult reload the reviews when this screen returns
				// ret 1.
				startActivityForResult(intent, 0);
				break;
			case R.id.relativeLayout_closeQuestion:
				Intent rateIntent = new Intent();
				rateIntent.putExtra("id", extras.getInt("id") + "");
				rateIntent.putExtra("type", "type_repairs");
				rateIntent.setClass(TouSuDetailActivity.this, RateServiceActivity.class);
				// Shares request code 0 with the follow-up screen, so both are handled by the same
				// onActivityResult branch.
				startActivityForResult(rateIntent, 0);

				break;
			case R.id.square_detail_item_ib:
				// A name with a supported suffix does nothing here; any other name shows a short
				// "original image does not exist" toast.
				if (extras.getString("bpicture") != null
						&& extras.getString("bpicture").endsWith(".jpg")
						|| extras.getString("bpicture").endsWith(".png")
						|| extras.getString("bpicture").endsWith(".jpeg")
						|| extras.getString("bpicture").endsWith(".gif")) {

				} else {
					ToastUtils.showToast(TouSuDetailActivity.this, "原图不存在", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.get_old:
				// get_old is the footer's text view, so this case is reached only after
				// showLoadMoreFooter has run.
				loadMore();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Adds b_picture, then picture2 to picture4, skipping null or empty names and prefixing each
	 * with SERVER_IMAGE_URL. For example, b_picture "x.jpg" and picture3 "y.jpg" give two URLs in
	 * that order. A null detail returns null rather than an empty list.
	 */
	private ArrayList<String> collectImageUrls(SquareDetailData detail) {
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (detail == null) {
			return null;
		}
		if (detail.getB_picture() != null && !"".equals(detail.getB_picture())) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + detail.getB_picture());
		}
		if (detail.getPicture2() != null && !"".equals(detail.getPicture2())) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + detail.getPicture2());
		}
		if (detail.getPicture3() != null && !"".equals(detail.getPicture3())) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + detail.getPicture3());
		}
		if (detail.getPicture4() != null && !"".equals(detail.getPicture4())) {
			imageUrls.add(UrlData.SERVER_IMAGE_URL + detail.getPicture4());
		}
		return imageUrls;
	}

	final void setupBottomButtons() {
		// 问题未解决时显示继续追问和关闭问题
		if (extras.getInt("isreply") != 2) {
			bottomLayout.setVisibility(View.VISIBLE);
			continueAskLayout = (RelativeLayout) findViewById(R.id.relativeLayout_continueAsk);
			closeQuestionLayout = (RelativeLayout) findViewById(R.id.relativeLayout_closeQuestion);
			continueAskLayout.setOnClickListener(new ActionClickListener());
			closeQuestionLayout.setOnClickListener(new ActionClickListener());
		}
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		// Once currentPage is past lowestPage, a toast says there is nothing older. Otherwise the
		// footer text changes to "loading" and the page at currentPage is requested.
		if (currentPage > lowestPage) {
			ToastUtils.showToast(TouSuDetailActivity.this, "没有更早了", Toast.LENGTH_SHORT);
		} else {
			loadingText.setText("正在加载...");
			loadMoreReviews();
		}

	}

	/** 评论多于一页时，在列表底部加上“加载更多” */
	void showLoadMoreFooter() {
		// Each call inflates and adds another footer. Its text view gets a new
		// ActionClickListener, so a tap reaches loadMore through the id get_old.
		footerView = LayoutInflater.from(this).inflate(R.layout.zhoukan_list_last, null);
		loadingText = (TextView) footerView.findViewById(R.id.get_old);
		loadingText.setText("加载更多...");
		loadingText.setOnClickListener(new ActionClickListener());
		reviewList.addFooterView(footerView);
	}

	/**
	 * Builds the same parameters as loadReviews, but adds curpage to the URL, passes 1 instead of
	 * 0 as the last argument and does not show loadingView.
	 */
	private void loadMoreReviews() {
		// Starts from the login parameters taken from UserPreferences, then adds the estate id,
		// the review type and the post id.
		Map<String, String> map = HttpRequestHelper.getLoginParams(accountManager);
		map.put("eid", "" + accountManager.getEstateId());
		map.put("rvtype", extras.getString("flagstr"));
		map.put("cid", "" + extras.getInt("id"));
		RequestManager requestManager = RequestManager.getInstance();
		System.out.println("curPage--->" + currentPage);
		requestManager.request(TouSuDetailActivity.this, UrlData.REVIEW_URL + "?curpage="
				+ currentPage, map, handler, 2, 1);
	}

	/** 加载评论列表 */
	private void loadReviews(int flag) {
		Map<String, String> map = HttpRequestHelper.getLoginParams(accountManager);
		map.put("eid", "" + accountManager.getEstateId());
		map.put("rvtype", extras.getString("flagstr"));
		map.put("cid", "" + extras.getInt("id"));
		// No curpage is sent, so this request covers both the first load and the reload after a
		// child screen returns.
		RequestManager.getInstance().request(this, UrlData.REVIEW_URL, map, handler,
				2, 0);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK with ret 1 from either child screen reloads the reviews. Result code 2 is
		// passed on to this screen's caller, and the screen closes.
		if (resultCode == RESULT_OK) {
			if (accountManager == null) {
				return;
			}
			switch (requestCode) {
			case 0: {
				int ret = data.getIntExtra("ret", 0);

				if (ret == 1) {
					// 重新加载评论列表
					loadReviews(1);
				}
				break;
			}

			default:
				break;
			}
		} else if (resultCode == 2) {
			setResult(2);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Draws an opaque rounded rectangle with corner radius pixels on a transparent ARGB_8888
	 * bitmap of the same size. The source is then drawn with SRC_IN, so only pixels inside that
	 * shape are kept. For example, a 100x100 source with pixels 10 gives 10-pixel rounded corners.
	 * A null bitmap returns null.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap, int pixels) {
		Bitmap rounded = null;
		if (bitmap == null) {
			rounded = null;
		} else {

			rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rounded);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = pixels;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			// Only the paint's alpha matters here, since SRC_IN keeps source pixels wherever this
			// shape is opaque.
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		}

		return rounded;
	}

}
