/*
 * Lets the user report a post. onCreate reads the post id and type from the Intent and fills a
 * list with the reason strings from resources. It also shows a submit text in the title bar.
 * Tapping that text runs submitReport, which needs a chosen reason and then posts the member id,
 * post id, type and reason to the report URL. ReportSubmitHandler receives the reply, and every
 * other click goes to the base activity.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.adapter.ReportItemAdapter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

/**
 * 举报帖文：pick one reason and submit it for the post of the "id" and "type" extras. A successful
 * report returns result 123 with "DATA_KEY" true.
 */
public class ReportActivity extends BaseActivity {

	Activity context;
	LoadingDialog progressDialog;
	/** 当前选中行的勾 */
	ImageView selectedView;
	/** 选中的举报原因 */
	String selectedReason;
	boolean reportSuccess;

	private String postId;
	private String postType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		context = this;
		// Both extras are read once here and sent unchanged as qid and type; a missing extra is
		// kept as null.
		postId = getIntent().getStringExtra("id");
		postType = getIntent().getStringExtra("type");
		progressDialog = new LoadingDialog(this);

		initLeftButton();
		showTitleRes(R.string.report1);
		TextView submitView = findView(R.id.textView_titleBarRight);
		submitView.setVisibility(View.VISIBLE);
		submitView.setText(R.string.submit_report);
		submitView.setOnClickListener(this);

		ListView listView = findView(R.id.listView_report);
		listView.setAdapter(new ReportItemAdapter(this, getResources().getStringArray(R.array.report_reasons)));
		listView.setOnItemClickListener(new ReportItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textView_titleBarRight) {
			submitReport();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 提交举报，须先选择原因
	 */
	private void submitReport() {
		// With no reason chosen, a toast asks for one and no request is sent, so repeated taps
		// cost nothing on the network.
		if (selectedReason == null) {
			ToastUtils.showToast(this, R.string.choose_report_reason);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// String concatenation turns the member id into text for the request parameters.
		params.put("mid", "" + userInfo.getMid2());
		params.put("qid", postId);
		params.put("type", postType);
		params.put("reason", selectedReason);
		// The reply is handled by ReportSubmitHandler, which is given this activity, so any result
		// or dialog handling lives there.
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_REPORT_URL, params,
				new ReportSubmitHandler(this));
	}
}
