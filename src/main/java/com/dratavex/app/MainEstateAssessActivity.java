/*
 * Collects four ratings and an optional comment, then posts them for the user's estate. Each
 * rating bar has its own listener object, which is given this activity. The four score fields
 * start at 0, and submitAssess refuses to send while any of them is still 0. The comment box feeds
 * a RemainingCharWatcher, AssessSubmitClickListener starts the submit, and
 * AssessSubmitResponseHandler receives the reply.
 */
package com.dratavex.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

/**
 * 物业评价：为服务、卫生、安全、设施四项打分，可再写至多 500 字的意见，提交后关闭页面。
 */
public class MainEstateAssessActivity extends BaseActivity {

	/** 各项评分，只由用户拖动评分条改变 */
	float serviceScore;
	float hygieneScore;
	float securityScore;
	float facilitiesScore;
	/** 意见还可输入的字数 */
	int maxHeight = 500;
	EditText et_contentView;
	TextView tv_hintView;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_estate_assess);
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new AssessFinishClickListener(this));
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.title_estate_assess);
		((RatingBar) findView(R.id.ratingBar_service)).setOnRatingBarChangeListener(new ServiceRatingListener(this));
		((RatingBar) findView(R.id.ratingBar_health)).setOnRatingBarChangeListener(new HealthRatingListener(this));
		((RatingBar) findView(R.id.ratingBar_safe)).setOnRatingBarChangeListener(new SafeRatingListener(this));
		((RatingBar) findView(R.id.ratingBar_facility)).setOnRatingBarChangeListener(new FacilityRatingListener(this));
		et_contentView = findView(R.id.editText_assess_content);
		tv_hintView = findView(R.id.textView_assess_hint);
		et_contentView.addTextChangedListener(new RemainingCharWatcher(this));
		Button submitButton = findView(R.id.button_assess_submit);
		submitButton.setOnClickListener(new AssessSubmitClickListener(this));
	}

	/** 四项都打了分才提交 */
	void submitAssess() {
		// A score still at its initial 0 blocks the request: scores of 4, 5, 0 and 3 show the
		// toast and send nothing.
		if (serviceScore == 0 || hygieneScore == 0 || securityScore == 0 || facilitiesScore == 0) {
			ToastUtils.showToast(this, "亲，请为每一项打分");
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", userInfo.getEstateId() + "");
		params.put("mid", userInfo.getMid2() + "");
		// Scores go as float text, so a rating of 4 is sent as "4.0".
		params.put("fuwu", serviceScore + "");
		params.put("weisheng", hygieneScore + "");
		params.put("anquan", securityScore + "");
		params.put("sheshi", facilitiesScore + "");
		// The comment is trimmed and may be empty; only the four scores are required.
		params.put("content", et_contentView.getText().toString().trim());
		HttpRequestHelper.postRequestWithParams(this, UrlData.ESTATE_ASSESS_URL, params,
				new AssessSubmitResponseHandler(this));
	}
}
