/*
 * Shows an order line's shop and goods details from the launching Intent and collects an
 * evaluation: three seek bars whose progress is written as score text, a goods rating, free text,
 * an anonymous toggle and up to three pictures. Picture paths live in the static ImageSelection
 * lists, which are cleared on create and destroy and redrawn into the grid adapter on each
 * PICTURE_ACTION broadcast or captured photo. On commit the text must be non-blank;
 * buildRequestParams then reads the score labels, picture files and ids into one request sent
 * through RequestManager, and a "200" status finishes the screen with isRefresh set.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.adapter.EvaluateImageAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.GrapeGridview;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.widget.picture.PictureFileUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own seek bar listener and HTTP callback, and handles clicks for the check image,
 * text field and commit button through the onClick it overrides from BaseActivity.
 */
public class TescoOrderEvaluateActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener, RequestCallback {

	/**
	 * Intent extra keys read in initViews; the other extras (shopName, nums, pay_price, cid,
	 * shop_id, orderid) are read by literal name.
	 */
	public static final String GOODS_NAME_KEY = "goods_name";
	public static final String GOODS_LOGO_KEY = "goods_logo";
	public static final String GOODS_ID_KEY = "goods_id";

	@Bind(R.id.textView_evaluateContentTop)
	TextView tvTopHint;
	@Bind(R.id.textView_store)
	TextView tvShopName;
	@Bind(R.id.seekBar_serviceValue)
	SeekBar sbServiceValue;
	@Bind(R.id.textView_serviceValue)
	TextView tvServiceValue;
	@Bind(R.id.seekBar_sendoutValue)
	SeekBar sbSendoutValue;
	@Bind(R.id.textView_sendoutValue)
	TextView tvSendoutValue;
	@Bind(R.id.seekBar_descriptionValue)
	SeekBar sbDescriptionValue;
	@Bind(R.id.textView_descriptionValue)
	TextView tvDescriptionValue;
	@Bind(R.id.linearLayout_storeSatisfaction)
	LinearLayout linearLayoutStoreSatisfaction;
	@Bind(R.id.imageView_commodity)
	ImageView ivGoodsLogo;
	@Bind(R.id.textView_commodityName)
	TextView tvGoodsName;
	@Bind(R.id.textView_commodityPrice)
	TextView tvGoodsPrice;
	@Bind(R.id.textView_commodityCount)
	TextView tvGoodsCount;
	@Bind(R.id.textView_satisfaction)
	TextView tvSatisfaction;
	@Bind(R.id.ratingBar_satisfaction)
	RatingBar rbSatisfaction;
	@Bind(R.id.editText_evaluateContentBottom)
	EditText etEvaluate;
	@Bind(R.id.noScrollgridview)
	GrapeGridview noScrollGridview;
	@Bind(R.id.imageView_evaluateCheck)
	ImageView ivEvaluateCheck;
	@Bind(R.id.relativeLayout_doorToPay)
	RelativeLayout rlToPay;
	@Bind(R.id.button_commitEvaluate)
	Button btCommit;
	@Bind(R.id.scrollView_evaluate)
	ScrollView svEvaluate;

	/**
	 * Self-reference passed wherever the activity is needed; it is set in onCreate before
	 * initViews hands it to the adapter.
	 */
	TescoOrderEvaluateActivity activity;

	/**
	 * Copied from Intent extras in initViews and sent back unchanged; a missing extra is null,
	 * which the "" + concatenation in buildRequestParams sends as the text "null" for cid, shop_id
	 * and goods_id.
	 */
	private String categoryId;
	private String shopId;
	private String goodsId;
	private String orderId;
	
	private boolean pendingSubmit;

	/**
	 * Toggled by the check image and sent as "1" or "0"; it starts false.
	 */
	private boolean anonymous;

	private EvaluateImageAdapter pictureAdapter;
	
	/**
	 * Sent as goodssatisfy, so the default 5.0f goes out as "5.0"; the field is package-private
	 * and this class only reads it.
	 */
	float goodsSatisfaction = 5.0f;
	
	/**
	 * Created on the first submit and reused for later ones.
	 */
	private RequestManager submitPresenter;
	
	private RefreshReceiver refreshReceiver;
	
	/**
	 * Broadcast action that makes RefreshReceiver redraw the picture grid.
	 */
	public static final String PICTURE_ACTION = "com.dratavex.ui.picture";
	
	/**
	 * Upper bound on pictures, given to the adapter and checked before a captured photo is added.
	 */
	private final int maxPictureCount = 3;
	
	/**
	 * Path the camera is told to write to; takePhoto sets it before starting the camera and
	 * onActivityResult reads it, since the result Intent is not used for the path.
	 */
	private String capturedImagePath = "";

	/**
	 * Order matters here: binding must come before initViews, which touches the bound views.
	 * Clearing the cache before the receiver is registered drops picture selections still held in
	 * the static lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tesco_order_evaluate);

		ButterKnife.bind(this);
		activity = this;

		initViews();
		setListeners();
		clearPictureCache();
		registerRefreshReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// refreshReceiver is only set by registerRefreshReceiver. The guard avoids calling
		// unregisterReceiver for a receiver that was never registered, which throws.
		if(refreshReceiver != null) {
			this.unregisterReceiver(refreshReceiver);
		}
		clearPictureCache();
	}

	/**
	 * Kept in a field so onDestroy can unregister the same instance.
	 */
	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PICTURE_ACTION);
		CommonUtils.registerPrivateReceiver(this, refreshReceiver, intentFilter);
	}

	private void initViews() {
		showTitleRes(R.string.evaluate_order);
		initLeftButton();
		Intent intent = getIntent();
		tvShopName.setText(intent.getStringExtra("shopName"));
		tvGoodsName.setText(intent.getStringExtra(GOODS_NAME_KEY));
		
		// count_piece takes the nums extra as its format argument.
		tvGoodsCount.setText(getString(R.string.count_piece,intent.getStringExtra("nums")));
		tvGoodsPrice.setText(getString(R.string.pirce) + "：" + getString(R.string.yuan) + intent.getStringExtra("pay_price"));
		// The logo extra is a relative path appended to the server image URL.
		ImageLoader2.getInstance().displayImage(ivGoodsLogo, UrlData.SERVER_IMAGE_URL + intent.getStringExtra(GOODS_LOGO_KEY));
		
		// Stops everything inside the scroll view from taking focus, so the text field does not
		// grab focus and raise the keyboard when the screen opens; onClick on the field lifts the
		// block.
		svEvaluate.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		pictureAdapter = new EvaluateImageAdapter(activity);
		pictureAdapter.setMaxCount(maxPictureCount);
		noScrollGridview.setAdapter(pictureAdapter);
		// Shows the static selection as it stands at this point.
		pictureAdapter.refresh();
		
		sbDescriptionValue.setOnSeekBarChangeListener(this);
		sbServiceValue.setOnSeekBarChangeListener(this);
		sbSendoutValue.setOnSeekBarChangeListener(this);
		ivEvaluateCheck.setOnClickListener(this);
		etEvaluate.setOnClickListener(this);
		btCommit.setOnClickListener(this);
		categoryId = intent.getStringExtra("cid");
		shopId = intent.getStringExtra("shop_id");
		goodsId = intent.getStringExtra(GOODS_ID_KEY);
		orderId = intent.getStringExtra("orderid");
	}
	
	/** 评价内容验证 */
	private boolean validateContent() {
		// Trimming first means whitespace-only text counts as empty; a toast asks for content and
		// submission stops.
		if (CommonUtils.isBlank(etEvaluate.getText().toString().trim())) {
			ToastUtils.show(activity,R.string.please_entier_the_evaluation_content);
			return false;
		}
		return true;
	}
	
	/**
	 * Parameters are rebuilt on every call, so the scores, text and pictures are read at the
	 * moment of commit.
	 */
	private void submitEvaluate() {
		RequestParams params = buildRequestParams();
		HttpRequest request = new HttpRequest(UrlData.URL_TESCO_ORDER_EVALUATE, params);
		if(submitPresenter == null){
			submitPresenter = new RequestManager(activity, this);
		}
		submitPresenter.sendRequest(request);
	}
	
	private RequestParams buildRequestParams() {
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		// Reads the static selection shared with the picture widgets and with onActivityResult.
		int selectedCount = ImageSelection.selectedPaths.size();
		
		for (int i = 0; i < selectedCount; i++) {
			// Only indices 0 to 4 are uploaded, as pic1 to pic5.
			if (i < 5) {
				try {
					String path = ImageSelection.selectedPaths.get(i);
					// Uploads the saved copy, not the selected file: the base name is kept and the
					// extension replaced, so "/x/home_1.jpg" becomes PictureFileUtils.savePath +
					// "home_1.JPEG". A path with no '.' makes substring throw; the catch logs it
					// and only that picture is left out.
					String fileName = path.substring(path.lastIndexOf("/") + 1,
							path.lastIndexOf(".")) + ".JPEG";
					params.put("pic" + (i + 1), new File(PictureFileUtils.savePath + fileName));
				} catch (Exception e) {
					defaultLogger.log("this is TescoOrderEvaluateActivty getRequestParams Exception" + e.toString());
				}
			}
		}
		
		params.put("anonymous", anonymous ? "1" : "0");
		params.put("commentwords", etEvaluate.getText().toString().trim());
		// The labels hold the text written by onProgressChanged, and dropping the last character
		// assumes one trailing character follows the number, so a label "4x" sends "4"; an empty
		// label makes substring throw.
		String descriptionValueStr = tvDescriptionValue.getText().toString().trim();
		descriptionValueStr = descriptionValueStr.substring(0, descriptionValueStr.length() - 1);
		String sendoutValueStr = tvSendoutValue.getText().toString().trim();
		sendoutValueStr = sendoutValueStr.substring(0, sendoutValueStr.length() - 1);
		String serviceValueStr = tvServiceValue.getText().toString().trim();
		serviceValueStr = serviceValueStr.substring(0, serviceValueStr.length() - 1);
		// Service, send-out and description scores go out as servicescore, speedscore and
		// descscore.
		params.put("servicescore", serviceValueStr);
		params.put("speedscore", sendoutValueStr);
		params.put("descscore", descriptionValueStr);
		params.put("goodssatisfy","" + goodsSatisfaction);
		params.put("mid", ""+userInfo.getMemberId());
		params.put("shop_id", ""+shopId);
		params.put("cid", ""+categoryId);
		params.put("goods_id", ""+goodsId);
		params.put("order_detail_id", orderId);
		return params;
	}

	@Override
	public void onRequestStart(HttpRequest request, String message) {
		
	}

	@Override
	public void onRequestSuccess(HttpRequest request, String result) {
		handleEvaluateResult(result);
	}
	
	/**
	 * A null parse result does nothing, not even a toast. On status "200" the screen sets
	 * RESULT_CANCELED with isRefresh true and finishes; the server's info message is toasted on
	 * success and on any other status.
	 */
	private void handleEvaluateResult(String json) {
		InfoResponseEntity commonEntity = InfoResponseEntity.getInstance(json);
		if (commonEntity != null) {
			if (commonEntity.getStatus().equals("200")) {
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				this.setResult(RESULT_CANCELED, intent);
				this.finish();
			}
			ToastUtils.show(activity, commonEntity.getInfo());
		} 
	}
	
	/**
	 * Rating changes and photo-grid clicks go to helper listener classes that receive this
	 * activity.
	 */
	private void setListeners() {
		rbSatisfaction.setOnRatingBarChangeListener(new TescoOrderEvaluateRatingListener(this));
		noScrollGridview.setOnItemClickListener(new TescoOrderEvaluatePhotoClickListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.editText_evaluateContentBottom:
			// Lifts the focus block set in initViews so the field can take focus and show the
			// keyboard.
			svEvaluate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			etEvaluate.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(etEvaluate, 0);
			break;
		case R.id.imageView_evaluateCheck:
			// xuanze is shown while anonymous is on and xuanze1 while it is off.
			if (anonymous) {
				ivEvaluateCheck.setBackgroundResource(R.drawable.xuanze1);
				anonymous = false;
			} else {
				ivEvaluateCheck.setBackgroundResource(R.drawable.xuanze);
				anonymous = true;
			}
			break;
		case R.id.button_commitEvaluate:
			if(validateContent()){//内容是否为空
				submitEvaluate();
			}
			break;
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Every progress change, from the user or from code, rewrites the label that
		// buildRequestParams later reads, so the label is the source of the submitted score;
		// progress 3 gives get_score formatted with "3".
		String result = getString(R.string.get_score, progress + "");
		switch (seekBar.getId()) {
		case R.id.seekBar_serviceValue:
			tvServiceValue.setText(result);
			break;
		case R.id.seekBar_sendoutValue:
			tvSendoutValue.setText(result);
			break;
		case R.id.seekBar_descriptionValue:
			tvDescriptionValue.setText(result);
			break;
		}
	}

	/** 清除图片缓存 */
	private void clearPictureCache() {
		// Clears only when selectedBitmaps has entries; the path list, count and saved files are
		// reset together with it.
		if(ImageSelection.selectedBitmaps != null && ImageSelection.selectedBitmaps.size() > 0) {
			ImageSelection.selectedBitmaps.clear();
			ImageSelection.selectedPaths.clear();
			ImageSelection.selectedCount = 0;
			PictureFileUtils.clearSavedFiles();
		}
	}

	/** 显示照相或从相册中选取照片 */
	final void showPictureSourceDialog() {
		final Dialog dlg = new Dialog(activity, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null, false);
		// A minimum width larger than any screen makes the sheet take the full width the dialog
		// window allows.
		layout.setMinimumWidth(10000);

		// The content view becomes the take-photo entry, content2 is hidden, and the title view is
		// restyled as the gallery entry.
		TextView takePhotoSubmit = (TextView) findViewIn(layout, R.id.content);
		takePhotoSubmit.setVisibility(View.VISIBLE);
		takePhotoSubmit.setText(R.string.take_a_picture);

		TextView takePhotoSubmit2 = (TextView) findViewIn(layout, R.id.content2);
		takePhotoSubmit2.setVisibility(View.GONE);

		TextView selectPicSubmit = (TextView) findViewIn(layout, R.id.title);
		selectPicSubmit.setTextColor(getResources().getColor(R.color.blue));
		selectPicSubmit.setTextSize(18);
		selectPicSubmit.setVisibility(View.VISIBLE);
		selectPicSubmit.setText(R.string.select_picture_from_gallery);

		TextView cancel = (TextView) findViewIn(layout, R.id.cancel);

		selectPicSubmit.setOnClickListener(new TescoOrderEvaluateAlbumListener(this, dlg));
		takePhotoSubmit.setOnClickListener(new TescoOrderEvaluateSubmitListener(this, dlg));
		cancel.setOnClickListener(new TescoOrderEvaluateCancelListener(this, dlg));
		Window dialogWindow = dlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		// With bottom gravity the sheet sits at the bottom of the screen; the attributes are
		// applied before the content is set and the dialog shown.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}
	
	/** 跳到照相界面 */
	final void takePhoto() {
		// If external storage is not mounted, picPathRoot stays empty and the file name alone
		// becomes the path.
		String sdStatus = Environment.getExternalStorageState(); 
	    String picPathRoot = "";
	    // The estate directory is created on first use.
	    if(sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
	          String pathName = "/estate/"; 
	          String path = Environment.getExternalStorageDirectory().getAbsolutePath() + pathName; 
	          File file = new File(path);
	          if(!file.exists()) {
	              file.mkdirs();
	          }
	          picPathRoot = path;
	    }
	    // Names the file home_ plus a timestamp to the second.
	    String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	    String fileNmae = "home_" + date +".jpg";
	    Uri fileUri = Uri.fromFile(new File(picPathRoot, fileNmae));
	    // Root and name are joined without a separator, which works because the root ends in '/'.
	    capturedImagePath = picPathRoot + fileNmae;
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
	    startActivityForResult(intent ,REQUEST_IMAGE_CAPTURE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture is added; a cancelled camera leaves the selection unchanged,
		// and once three paths are held new captures are dropped without notice.
		if(resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
			if(ImageSelection.selectedPaths.size() < maxPictureCount) {
				ImageSelection.selectedPaths.add(capturedImagePath);
				pictureAdapter.refresh();
			}
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	/**
	 * Request code matched in onActivityResult to recognise the camera result.
	 */
	private static final int REQUEST_IMAGE_CAPTURE = 1;
	
	/**
	 * Inner class so it can reach pictureAdapter; it redraws the grid from the static selection
	 * each time PICTURE_ACTION arrives.
	 */
	class RefreshReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(pictureAdapter != null) {
				pictureAdapter.refresh();
			}
		}
	}
}
