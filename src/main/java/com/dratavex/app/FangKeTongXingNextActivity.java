/*
 * Shows a visitor pass card built from launch-intent extras and draws its text as a QR image,
 * optionally after the server issues a check code. onCreate runs readIntentExtras, findViews,
 * fillViews, prepareQrCode and bindShareButton in that order, because the views must exist before
 * they are filled and the qr* fields read from the intent feed both the card labels and the
 * encoded text. If the user needs no check code, the QR is drawn at once. Otherwise an
 * asynchronous POST returns checkCode, which is stored in verifyCode, shown on the card, and
 * encoded. The share button opens a yes/no dialog whose listener is handed this activity.
 */
package com.dratavex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * 访客通行证二维码（分享）
 */
public class FangKeTongXingNextActivity extends BaseActivity {

	private TextView titleView;
	private TextView historyView;

	TextView visitView;
	private TextView addressView;
	private TextView buildingUnitView;
	private TextView phoneView;

	TextView verifyCodeLabelView;
	private TextView verifyCodeView;
	private TextView countView;
	private TextView hintView;

	private Button shareButton;

	private TextView fenxingtextview;
	LinearLayout cardLayout;
	private ImageView qrImageView;
	Bitmap qrBitmap;
	Bitmap shareBitmap;
	private ImageButton backButton;
	private int visitCount;
	private String floorRoomId;
	private Long visitTime;
	private String cardTime;
	private String cardCount;

	private String community;
	private String buildingUnit;
	private String floor;
	private String inviterName;
	private String inviterPhone;
	private final String title = "访客通行证";
	String verifyCode = null;
	String qrCommunity;
	String qrBuildingUnit;
	String qrFloor;
	String qrInviterName;
	String qrInviterPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fangketongxingnext);
		progressDialog = new LoadingDialog(this);
		readIntentExtras();
		findViews();
		fillViews();
		prepareQrCode();
		bindShareButton();
	}

	LoadingDialog progressDialog;

	private void readIntentExtras(){
		Intent intent = getIntent();
		// Extras are read only when tvCardTime is present. Without it, every field keeps its
		// default (null, or 0 for visitCount), and string concatenation later renders the missing
		// values as the text null.
		if (intent.hasExtra("tvCardTime")) {
			cardTime = intent.getStringExtra("tvCardTime");
			cardCount = intent.getStringExtra("tvCardCount");
			// Integer.valueOf throws NumberFormatException when tvCardCount is missing or not
			// numeric, and that aborts onCreate. The same string is also sent unchanged as the num
			// request parameter.
			visitCount = Integer.valueOf(cardCount);
			community = intent.getStringExtra("tvCardXiaoQu");
			buildingUnit = intent.getStringExtra("textviewBuildingUnit");
			floor = intent.getStringExtra("tvCardFlor");
			inviterName = intent.getStringExtra("tvCardYaoQingRen");
			inviterPhone = intent.getStringExtra("tvCardPhone");
			floorRoomId = intent.getStringExtra("floorAndRoomId");
			// Defaults to 0 when the extra is absent. The value is later sent as offtime in the
			// check-code request.
			visitTime = intent.getLongExtra("times", 0);
			// The tverwima/tverweima extras are the values actually shown on the card and encoded
			// into the QR text.
			qrCommunity = intent.getStringExtra("tverwimaXiaoQu");
			qrBuildingUnit = intent.getStringExtra("texterwimaBuildingUnit");
			qrFloor = intent.getStringExtra("tverweimaFlor");
			qrInviterName = intent.getStringExtra("tverweimaYaoQingRen");
			qrInviterPhone = intent.getStringExtra("tverweimaPhone");
		}
	}
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private void findViews(){
		cardLayout = findView(R.id.ll_card);
		addressView = (TextView)findView(R.id.tv_erweima_card_address);
		buildingUnitView = (TextView)findView(R.id.textview_buildingUnit);
		qrImageView = findView(R.id.iv_erweima);
		phoneView = (TextView)findView(R.id.tv_erweima_card_flor);
		visitView = findView(R.id.tv_erweima_card_baifang);
		verifyCodeLabelView = findView(R.id.tv_erweima_card_yanzhengma_text);
		verifyCodeView = (TextView)findView(R.id.tv_erweima_card_yanzhengma);
		countView = (TextView)findView(R.id.tv_erweima_card_count);
		shareButton = findView(R.id.btn_erweima_fenxiang);
		titleView = findView(R.id.textView_titleBarTitle);
		historyView = findView(R.id.textView_titleBarRight);

		backButton = findView(R.id.imageButton_titleBarLeft);
	}

	private void fillViews(){
		// Joins community, building unit and floor with two spaces onto one address line.
		addressView.setText(qrCommunity + "  " + qrBuildingUnit + "  " + qrFloor);
		buildingUnitView.setText("房主:" + qrInviterName);
		phoneView.setText("电话:" + qrInviterPhone);
		// Concatenating with an empty string turns the int into text. Passing the int directly to
		// setText would make the platform treat it as a string resource id.
		countView.setText("" + visitCount);
		titleView.setText("分享通行证");
		historyView.setText("历史");
		historyView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		historyView.setTextColor(Color.parseColor("#FF5A5F"));
		// The history and back clicks are routed to this activity's onClick override.
		historyView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void prepareQrCode(){
		// Cleared first, so buildShareText sees null until a server reply sets the code.
		verifyCode = null;
		// This branch draws the QR immediately. The else branch must wait for the network reply
		// before any image appears.
		if (!userInfo.needsVerifyCode()) {
			verifyCodeLabelView.setVisibility(View.GONE);
			// The text has one value per line after the visit header, and the check-code label
			// follows the phone number with no line break.
			String str = "我要拜访" + "\n" + qrCommunity + "\n"
					+ qrBuildingUnit + "\n" + qrFloor + "\n"
					+ qrInviterName + "\n" + qrInviterPhone + "验证码：" + verifyCode;
			LogUtils.log("-访客通行str-", str);
			renderQrCode(str);
		}else {
			// Starts from the shared user parameters and adds the account ids, the floor/room id,
			// the usage count and the expiry time.
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("mid", userInfo.getMid() + "");
			params.put("userid", userInfo.getUserId() + "");
			params.put("msgid", floorRoomId); // 传楼层和房间
			params.put("num", cardCount); // 可使用次数
			params.put("offtime", visitTime + ""); // 过期时间
			params.put("eid", userInfo.getEid() + "");
			Logger2.debugLog(params.toString());
			// The request is asynchronous, so the QR view stays empty until onSuccess renders it.
			HttpRequestHelper.postRequestWithParams(this,
					UrlData.FangKeErWeiMa, params, new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String content) {
							Logger2.debugLog(content);
							try {
								JSONObject object = new JSONObject(content);
								String code = object.getString("code");
								// Only code "0" counts as success; any other code shows a retry
								// toast and leaves the QR empty.
								if (code.equals("0")) {
									try {
										// getString throws when checkCode is absent. The inner
										// catch then skips both the label update and the QR
										// drawing.
										verifyCode = object.getString("checkCode");
										verifyCodeView.setText(verifyCode);
										String str = "我要拜访" + "\n" + qrCommunity + "\n"
												+ qrBuildingUnit + "\n" + qrFloor + "\n"
												+ qrInviterName + "\n" + qrInviterPhone + "验证码：" + verifyCode;

										LogUtils.log("-访客通行str-", str);
										renderQrCode(str);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									ToastUtils.showToast(FangKeTongXingNextActivity.this, "数据异常，请稍后重试！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							// On a network failure no QR is drawn and verifyCode stays null.
							ToastUtils.showToast(FangKeTongXingNextActivity.this, R.string.network_error);
						}

						@Override
						public void onFinish() {
						}
					});
		}

	}

	/**
	 * Encodes the text as a 200×200 QR matrix and converts it pixel by pixel into a bitmap shown
	 * in qrImageView. An encode failure is only logged and leaves the previous image in place.
	 */
	void renderQrCode(String str){
		try {
			QRCodeWriter writer = new QRCodeWriter();
			String text = str;

			int width = 200;
			int height = 200;
			BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height);
			Hashtable hints = new Hashtable();
			// The UTF-8 character-set hint lets the Chinese header and labels be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			BitMatrix bm = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);

			// Pixels are stored row-major, so module (x=3, y=2) lands at index 2*200+3 = 403.
			int[] pixels = new int[width * height];


			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bm.get(x, y)) {
						// Set modules become opaque black and unset ones opaque white; both use
						// full alpha in ARGB.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}

				}
			}

			// A new ARGB_8888 bitmap replaces qrBitmap on each call, so the latest reply's code is
			// the one displayed.
			qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			qrImageView.setImageBitmap(qrBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private void showShareDialog(){
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle("分享提示");
		dialog.setMessage("是否把二维码分享给朋友？");
		// Buttons are ordered "no", then "yes"; the listener decides what each choice does.
		dialog.setButtons("否", "是", new ShareVisitPassDialogListener(this));
		dialog.create().show();
	}

	private void bindShareButton(){
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
	}

	/**
	 * Rebuilds the same multi-line text that is encoded in the QR, reading the qr* fields and
	 * verifyCode at call time.
	 */
	final String buildShareText() {
		final String content = verifyCode == null ?
				"我要拜访" + "\n" + qrCommunity + "\n"
						+ qrBuildingUnit + "\n" + qrFloor + "\n"
						+ qrInviterName + "\n" + qrInviterPhone + "验证码：" + verifyCode :
				"我要拜访" + "\n" + qrCommunity + "\n"
						+ qrBuildingUnit + "\n" + qrFloor + "\n"
						+ qrInviterName + "\n" + qrInviterPhone + "验证码：" + verifyCode;

		return content;
	}

	/**
	 * Copies a view's rendered content into a standalone bitmap. It temporarily enables the
	 * drawing cache with a transparent background, then restores the view's cache flag and
	 * background colour. It returns null when the platform yields no cache bitmap.
	 */
	Bitmap captureView(View v) {
		v.clearFocus();
		v.setPressed(false);
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		int color = v.getDrawingCacheBackgroundColor();
		// A cache built earlier with a non-zero background colour is destroyed so that the rebuilt
		// cache uses the transparent background.
		v.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		// The cache is copied because the cached bitmap is released by destroyDrawingCache on the
		// next line.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		// Restore the view
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first; this switch then handles the title-bar buttons.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.textView_titleBarRight:
				// The history link opens LishiFangKeActivity using the application context.
				startActivity(new Intent(getApplication(), LishiFangKeActivity.class));
				break;
		}
	}
}
