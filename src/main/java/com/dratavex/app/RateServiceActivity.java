/*
 * Collects a star rating for a service and posts it to one of three endpoints chosen by the "type"
 * extra. onCreate reads the "id" extra into serviceId and reads the type, then builds views and
 * listeners. onClick checks the bar and shows the loading dialog before dispatching. Each submit
 * method sends the rating field rather than reading the bar again. This class never assigns that
 * field itself; the bar's change events go to RatingChangeListener.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 给服务打分，生活服务，报修，
 */
public class RateServiceActivity extends Activity implements View.OnClickListener {
	private com.dratavex.utils.UserPreferences userManager;
	/**报修*/
	public static final String TYPE_REPAIRS = "type_repairs";
	/**生活服务*/
	public static final String TYPE_SHENGHUO_SERVICE = "type_shenghuo_service";
	private String serviceId;
	private String manageId;
	private String rateType;
	private RatingBar ratingBar;
	private ImageButton backButton;
	private TextView titleText;
	private Button submitButton;
	/**
	 * Value sent as "pingfen" or "grade", as a float string such as "3.5". It is 0.0 until
	 * assigned.
	 */
	float rating;
	LoadingDialog loadingDialog;
	private Logger2 logger = LoggerFactory.getDefaultLogger();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_service);
		serviceId = getIntent().getStringExtra("id");
		// A missing type is only logged; a null type later goes to submitServiceRating.
		try {
			rateType = getIntent().getStringExtra("type");
			if (rateType == null) {
				logger.info("type is null");
			} else
				logger.info("type:" + rateType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		setListeners();
	}

	public void initViews() {
		userManager = com.dratavex.utils.UserPreferences.getInstance(this);
		loadingDialog = new LoadingDialog(this);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		submitButton = (Button) findViewById(R.id.btn_rate_service_submit);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		ratingBar = (RatingBar) findViewById(R.id.rb_rate_service);
		titleText.setText("评分");
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.btn_rate_service_submit:
			// A zero rating on the bar blocks submission with a toast, before the dialog is shown.
			if (ratingBar.getRating() == 0) {
				com.dratavex.utils.ToastUtils.showToast(this, getString(R.string.please_give_a_mark));
				return;
			}
			// The dialog is shown before the request is posted; it is not dismissed in this class.
			loadingDialog.show();
			// TYPE_REPAIRS goes to the repair endpoint and TYPE_SHENGHUO_SERVICE to the government
			// endpoint. Null or any other type goes to the general service endpoint.
			if (rateType != null && rateType.equals(TYPE_REPAIRS)) {
				submitRepairRating();
			} else if (rateType != null
					&& rateType.equals(TYPE_SHENGHUO_SERVICE)) {
				submitGovRating();
			} else
				submitServiceRating();
			break;
		default:
			break;
		}
	}

	/**
	 * 政府评分
	 * 
	 */
	public void submitGovRating() {

		logger.info("市民之家客服评价");

		RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
		// gmid comes from the "manage_id" extra, not from serviceId.
		params.put("gmid", getIntent().getStringExtra("manage_id"));
		params.put("pingfen", "" + rating);
		Logger2.debugLog("参数id：" + serviceId + "gmid:"
				+ getIntent().getStringExtra("manage_id") + "pingfen:" + rating);
		HttpRequestHelper.postJsonRequestWithParams(RateServiceActivity.this,
				UrlData.GovmentPingfenUrl, params,
				new RateServiceResponseHandler(RateServiceActivity.this));
	}

	/**
	 * 评分报修
	 */
	public void submitRepairRating() {
		logger.info("报修评分");
		RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
		// The repair endpoint takes the "id" extra as "id" and the rating as "grade".
		params.put("id", serviceId);
		params.put("grade", "" + rating);
		logger.info("参数id：" + serviceId);
		logger.info("grade:" + rating);
		HttpRequestHelper.postJsonRequestWithParams(RateServiceActivity.this,
				UrlData.PING_FEN_URL, params,
				new RateServiceResultHandler(RateServiceActivity.this));
	}

	public void submitServiceRating() {
		RequestParams params = com.dratavex.utils.HttpRequestHelper.getUserParams(this);
		// The general endpoint takes the user's mid and sends serviceId as "manage_id".
		params.put("mid", userManager.getMid() + "");
		params.put("manage_id", serviceId);
		params.put("pingfen", rating + "");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(RateServiceActivity.this,
				UrlData.RATESERVICE, params,
				new RateServiceSimpleResponseHandler(RateServiceActivity.this));
	}
}
