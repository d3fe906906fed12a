/*
 * Lets the user rate and review one purchased item. onCreate reads the item, shop name and review
 * flag from the launching intent, wires the views, fills in the item's picture, name, price and
 * count, and registers a receiver for picture updates. Photos are picked through an action-sheet
 * dialog. A camera result appends its path to the static ImageSelection lists and broadcasts
 * PICTURE_ACTION so the picture grid refreshes. The commit button, once the text is non-blank,
 * posts the three store scores, and submitComment builds the review request with up to five
 * picture files.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.EvaluateImageAdapter;
import com.dratavex.entity.ShoppingInfoEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.GrapeGridview;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is the click listener for the back button, text box, anonymous box and commit
 * button; each helper listener class is constructed with this activity.
 */
public class ShoppingOrderEvaluateActivity extends FragmentActivity implements
		View.OnClickListener {

	private EditText contentEdit;
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleText;
	private TextView storeNameText;
	private ImageView commodityImageView;
	private TextView commodityNameText;
	private TextView commodityPriceText;
	private TextView commodityCountText;
	private ScrollView scrollView;

	LoadingDialog loadingDialog;

	private RatingBar satisfactionRatingBar;
	private TextView satisfactionText;

	/**
	 * Raw "flagShopReview" extra: "0" hides the store satisfaction block and any other value shows
	 * it. initViews calls equals on it, so the intent must carry it.
	 */
	private String shopReviewFlag;

	TextView serviceScoreText;
	TextView sendoutScoreText;
	TextView descriptionScoreText;

	private SeekBar serviceSeekBar;
	private SeekBar sendoutSeekBar;
	private SeekBar descriptionSeekBar;

	private GrapeGridview gridView;
	private EvaluateImageAdapter pictureAdapter;

	private Button commitButton;

	private LinearLayout storeSatisfactionLayout;

	private UserPreferences userSession;
	private ImageView anonymousCheckView;

	Logger2 logger = LoggerFactory.getDefaultLogger();
	// 匿名
	private boolean anonymous = false;

	private ShoppingInfoEntity shoppingInfo;
	String shopName;
	/**
	 * Sent as "avgscore" by string concatenation of a float, so the starting value 5 goes out as
	 * "5.0".
	 */
	float avgScore = 5;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;

	/**
	 * One listener instance shared by the service, shipping and description seek bars, created
	 * with this activity as its constructor argument.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_order_evaluate);

		// The shared loader is initialised with a default configuration here, before
		// showCommodityInfo asks it to display the item picture.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Loading, empty-URI and failure states all fall back to the same default icon; RGB_565
		// uses half the memory per pixel of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// 获取用户登录信息
		userSession = UserPreferences.getInstance(this);

		// 接收前一个页面传入的商品信息
		shoppingInfo = (ShoppingInfoEntity) getIntent().getSerializableExtra(
				"shoppingInfoEntity");

		shopName = getIntent().getStringExtra("shopName");
		shopReviewFlag = getIntent().getStringExtra("flagShopReview");

		// Order matters: the extras are read first because initViews branches on shopReviewFlag,
		// and showCommodityInfo runs after initViews because it writes into the views that
		// initViews looks up.
		clearPictureSelection();

		// 初始化视图控件
		initViews();

		// 显示商品信息
		showCommodityInfo();

		// 监听是否照片添加
		registerPictureReceiver();
	}

	/**
	 * 确认内容是否已填写
	 */

	private boolean isContentFilled() {

		// 输入内容为空
		if (contentEdit.getText().toString().trim().equals("")) {
			// The text is trimmed before the comparison, so whitespace-only input counts as empty;
			// the toast is shown and false stops the submit in onClick.
			ToastUtils.showToast(this, "内容不能为空");
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 提交商家评分
	 */
	private void submitStoreRating() {
		// Starts from the user params supplied by HttpRequestHelper, then adds the product id and
		// the three scores.
		RequestParams params = HttpRequestHelper.getUserParams(this);

		params.put("pid", shoppingInfo.getPid());
		// 服务评分
		String serviceScore = serviceScoreText.getText().toString();
		// Each score label loses its last character before sending, so a label of one digit
		// followed by one unit sign sends just the digit. The label must hold at least one
		// character, or substring(0, -1) throws.
		params.put("ser_score",
				serviceScore.substring(0, serviceScore.length() - 1));
		// 发货速度评分
		String sendoutScore = sendoutScoreText.getText().toString();
		params.put("spd_score",
				sendoutScore.substring(0, sendoutScore.length() - 1));
		// 相符评分
		String descriptionScore = descriptionScoreText.getText().toString();
		params.put("mat_score",
				descriptionScore.substring(0, descriptionScore.length() - 1));

		logger.info("商家评分params-------------" + params.toString());
		// The response goes to EvaluateSubmitHandler, which is built with this activity.
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.STORE_RATE,
				params, new EvaluateSubmitHandler(this));
	}

	/**
	 * 提交评论
	 */
	final void submitComment() {
		List<String> paths;

		paths = new ArrayList<String>();

		RequestParams params = HttpRequestHelper.getUserParams(this);

		// Carries the id from getSid, the member id, the comment text untrimmed, the average score
		// and the product id.
		params.put("id", shoppingInfo.getSid());
		params.put("mid", String.valueOf(userSession.getMid2()));
		params.put("comment", contentEdit.getText().toString());
		params.put("avgscore", "" + avgScore);
		params.put("pid", shoppingInfo.getPid());
		if (!anonymous) {
			params.put("anonymous", "0");// 不匿名
		} else {
			params.put("anonymous", "1");// 匿名
		}

		String pitcutreName = "";

		// Each selected path is mapped to its cached copy. The base name between the last "/" and
		// the last "." is kept and re-rooted under PICTURE_DIR with a .JPEG extension, so
		// "/x/home_1.jpg" becomes PICTURE_DIR + "home_1.JPEG".
		try {
			for (int i = 0; i < ImageSelection.selectedPaths.size(); i++) {
				pitcutreName = ImageSelection.selectedPaths.get(i).substring(
						ImageSelection.selectedPaths.get(i).lastIndexOf("/") + 1,
						ImageSelection.selectedPaths.get(i).lastIndexOf("."));

				paths.add(PictureFileUtils.PICTURE_DIR + pitcutreName + ".JPEG");
				logger.info("pic" + i + "---->" + pitcutreName);
			}

		} catch (Exception e) {
			// A path with no ".", or with its last "." before its last "/", makes substring throw.
			// Because the try wraps the whole loop, that path and every later one are dropped,
			// while earlier ones stay.
			e.printStackTrace();
		}

		if (paths != null && paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) { // 只上传前面5个张
				// Files are attached as pic1 to pic5 and any beyond the fifth are ignored. A file
				// that cannot be opened is skipped silently, without renumbering the ones after
				// it.
				if (i < 5) {
					try {
						params.put("pic" + (i + 1), new File(paths.get(i)));
					} catch (FileNotFoundException e) {
					}
				}

			}
		}

		logger.info(paths.size() + "提交评价传入参数------------------------"
				+ params.toString());

		// The reply is handled by EvaluateResponseHandler, a separate handler from the one used
		// for the store rating.
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.ADDCOMMENT,
				params, new EvaluateResponseHandler(this));
	}

	/**
	 *显示商品信息
	 */

	private void showCommodityInfo() {
		// The shop name label keeps its layout text when the extra is null or empty.
		if (shopName != null && !shopName.equals("")) {
			storeNameText.setText(shopName);
		}
		// With no item in the intent, the picture, price, count and name views keep their layout
		// defaults.
		if (shoppingInfo != null) {
			if (shoppingInfo.getPicurl() != null
					&& !shoppingInfo.getPicurl().equals("")) {
				// The relative picurl is appended to SERVER_IMAGE_URL, and the loader caches the
				// picture in memory and on disc as imageOptions sets.
				imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
						+ shoppingInfo.getPicurl(), commodityImageView,
						imageOptions);
			} else {
				commodityImageView.setImageResource(R.drawable.default_icon_1);
			}

			commodityPriceText.setText("价格:￥" + shoppingInfo.getS_price());
			commodityCountText.setText("数量:" + shoppingInfo.getNum() + "件");
			commodityNameText.setText(shoppingInfo.getName());

		}
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);

		scrollView = (ScrollView) findViewById(R.id.scrollView_evaluate);
		// Blocking descendant focus keeps the EditText from taking focus when the screen opens;
		// onClick lifts the block when the text box is tapped.
		if (scrollView != null)
			scrollView
					.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

 		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText(R.string.evaluate_order);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
		rightButton.setVisibility(View.GONE);
		storeNameText = (TextView) findViewById(R.id.textView_store);

		storeSatisfactionLayout = (LinearLayout) findViewById(R.id.linearLayout_storeSatisfaction);

		if (shopReviewFlag.equals("0")) {
			// 隐藏店铺满意度
			storeSatisfactionLayout.setVisibility(View.GONE);
		} else {
			// 显示店铺满意度
			storeSatisfactionLayout.setVisibility(View.VISIBLE);
		}

		satisfactionRatingBar = (RatingBar) findViewById(R.id.ratingBar_satisfaction);
		satisfactionRatingBar
				.setOnRatingBarChangeListener(new RatingChangedListener(
						this));

		commodityImageView = (ImageView) findViewById(R.id.imageView_commodity);
		commodityNameText = (TextView) findViewById(R.id.textView_commodityName);

		commodityPriceText = (TextView) findViewById(R.id.textView_commodityPrice);
		commodityCountText = (TextView) findViewById(R.id.textView_commodityCount);
		satisfactionText = (TextView) findViewById(R.id.textView_satisfaction);

		// 评论内容
		contentEdit = (EditText) findViewById(R.id.editText_evaluateContentBottom);
		contentEdit.setOnClickListener(this);

		// 提交评价按钮
		commitButton = (Button) findViewById(R.id.button_commitEvaluate);
		commitButton.setOnClickListener(this);

		serviceSeekBar = (SeekBar) findViewById(R.id.seekBar_serviceValue);
		serviceSeekBar.setOnSeekBarChangeListener(seekBarListener);

		sendoutSeekBar = (SeekBar) findViewById(R.id.seekBar_sendoutValue);
		sendoutSeekBar.setOnSeekBarChangeListener(seekBarListener);

		descriptionSeekBar = (SeekBar) findViewById(R.id.seekBar_descriptionValue);
		descriptionSeekBar.setOnSeekBarChangeListener(seekBarListener);

		serviceScoreText = (TextView) findViewById(R.id.textView_serviceValue);

		sendoutScoreText = (TextView) findViewById(R.id.textView_sendoutValue);
		descriptionScoreText = (TextView) findViewById(R.id.textView_descriptionValue);

		// 匿名 选择框点击事件
		anonymousCheckView = (ImageView) findViewById(R.id.imageView_evaluateCheck);
		anonymousCheckView.setOnClickListener(this);

		// The grid is backed by EvaluateImageAdapter, refreshed once here and again on every
		// PICTURE_ACTION broadcast; item taps go to PhotoItemClickListener2.
		gridView = (GrapeGridview) findViewById(R.id.noScrollgridview);
		pictureAdapter = new EvaluateImageAdapter(this);
		pictureAdapter.refresh();
		gridView.setAdapter(pictureAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static selection (when it holds bitmaps), then unregisters the
		// receiver registered in onCreate.
		clearPictureSelection();
		if (refreshReceiver != null)
			unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.editText_evaluateContentBottom:
			// Focus is re-enabled first because requestFocus on the EditText is refused while its
			// ScrollView blocks descendants.
			scrollView
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			contentEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(contentEdit, 0);
			break;
		case R.id.imageView_evaluateCheck:
			// Toggles the flag and swaps the box drawable to match; submitComment turns the flag
			// into "0" or "1".
			if (anonymous) {
				anonymousCheckView.setBackgroundResource(R.drawable.xuanze1);
				anonymous = false;
			} else {
				anonymousCheckView.setBackgroundResource(R.drawable.xuanze);
				anonymous = true;
			}
			break;
		case R.id.button_commitEvaluate:
			// A blank comment stops here; otherwise only the store rating request is posted from
			// this click.
			if (isContentFilled()) {
				submitStoreRating();// 商家评分
			}

			break;
		}
	}

	/**
	 * 清除所选照片
	 */
	private void clearPictureSelection() {
		// The clear depends on the bitmap list alone: paths and count are reset, and the picture
		// cache cleared, only when at least one bitmap is held.
		if (ImageSelection.selectedBitmaps != null
				&& ImageSelection.selectedBitmaps.size() > 0) {

			ImageSelection.selectedBitmaps.clear();
			ImageSelection.selectedPaths.clear();
			ImageSelection.selectedCount = 0;

			PictureFileUtils.clearCache();
		}
	}

	/**
	 * Links camera results to the grid: onActivityResult sends this action and
	 * PictureRefreshReceiver listens for it.
	 */
	public static final String PICTURE_ACTION = "com.dratavex.ui.picture";
	private PictureRefreshReceiver refreshReceiver;

	final void showPhotoDialog() {

		// Action sheet with three rows: the content row labelled for taking a photo, the title row
		// reused as the album option, and cancel.
		final Dialog dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// The oversized minimum width makes the sheet span the full width the window allows.
		layout.setMinimumWidth(10000);
		TextView content = (TextView) layout.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		content.setText("拍照");

		TextView content2 = (TextView) layout.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);

		TextView button = (TextView) layout.findViewById(R.id.cancel);
		TextView picture = (TextView) layout.findViewById(R.id.title);

		picture.setTextColor(getResources().getColor(R.color.blue));
		picture.setTextSize(18);
		picture.setVisibility(View.VISIBLE);
		picture.setText("从手机相册中选择");

		picture.setOnClickListener(new AlbumOpenClickListener(this, dlg));
		content.setOnClickListener(new EvaluateSubmitClickListener(this, dlg));
		button.setOnClickListener(new DismissDialogClickListener(this, dlg));

		Window w = dlg.getWindow();

		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		// BOTTOM gravity anchors the sheet to the foot of the screen; the attributes are applied
		// before the content view is set and the dialog shown.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * 调用照相机，拍摄照片
	 */
	private static final int REQUEST_CODE_CAMERA = 0;
	private String photoPath = "";

	public void startCamera() {
		String filePath = "";

		// The photo folder is created only when external storage is mounted; otherwise filePath
		// stays empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/estate/";
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}

		// 用日期作为文件名
		String picName;
		// The name is home_ plus a 14-digit timestamp plus .jpg, precise to the second, so two
		// shots taken in the same second get the same file name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		picName = "home_" + format.format(new Date()) + ".jpg";
		// 创建一个本地图片文件，名字为上面
		Uri uri = Uri.fromFile(new File(filePath, picName));
		// Stored in a field because onActivityResult takes the new photo's path from here, not
		// from the result intent.
		photoPath = filePath + picName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		// The result comes back to onActivityResult under REQUEST_CODE_CAMERA.
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * 拍照回调
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results skip the whole branch, including the call to super.onActivityResult.
		if (resultCode == RESULT_OK) { // 判断操作的状态码
			switch (requestCode) {

			// 回到了拍摄照片
			case REQUEST_CODE_CAMERA:

				// Photo paths stop at six, while submitComment uploads at most five. The inner
				// RESULT_OK check always holds here.
				if (ImageSelection.selectedPaths.size() < 6) {

					if (resultCode == RESULT_OK) {
						ImageSelection.selectedPaths.add(photoPath);
					}

				}

				// The broadcast is sent even when the six-path limit kept the photo out, so the
				// grid refreshes either way.
				Intent intent = new Intent();
				intent.setAction(PICTURE_ACTION);
				this.sendBroadcast(intent);

				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void registerPictureReceiver() {
		// Matches only PICTURE_ACTION, is registered through CommonUtils.registerPrivateReceiver,
		// and is unregistered in onDestroy.
		refreshReceiver = new PictureRefreshReceiver();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(PICTURE_ACTION);
		// 注册广播
		CommonUtils.registerPrivateReceiver(this, refreshReceiver, localIntentFilter);
	}

	/**
	 * Inner receiver that refreshes the activity's picture adapter on each PICTURE_ACTION
	 * broadcast, and does nothing if the adapter has not been created yet.
	 */
	class PictureRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (pictureAdapter != null) {
				pictureAdapter.refresh();
			}

		}

	}

}
