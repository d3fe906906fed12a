/*
 * Lets the user ask for a return or an exchange of the item whose id arrives in the "pid" intent
 * extra. Two text views act as a toggle, and their selected flags are the only record of the
 * choice. The commit button checks the pid and the reason, then posts pid, member id and reason to
 * the exchange URL or the return URL. Leaving through the back key or the title-bar button
 * finishes with RESULT_CANCELED and an isRefresh extra taken from needRefresh.
 */
package com.dratavex.app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class AfterSaleActivity extends BaseActivity {

	private TextView returnGoodsView;
	private TextView changeGoodsView;
	private EditText reasonEdit;
	LoadingDialog progressDialog;
	/**
	 * Sent back to the caller under "isRefresh" when the screen closes.
	 */
	boolean needRefresh;
	Activity activity = AfterSaleActivity.this;// 上下文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_sale);
		initViews();
	}

	/**
	 * 初始化标题和视图
	 */
	private void initViews() {
		initLeftButton();
		showTitleRes(R.string.after_sale);// 标题
		reasonEdit = (EditText) findView(R.id.editText_reason);// 理由的EditText
		returnGoodsView = (TextView) findView(R.id.textView_returnGoods);// 退货
		// Return is the default choice, so committing without touching the toggle sends a return
		// request.
		returnGoodsView.setSelected(true);
		changeGoodsView = (TextView) findView(R.id.textView_changeGoods);// 换货
		returnGoodsView.setOnClickListener(this);
		changeGoodsView.setOnClickListener(this);
		findView(R.id.button_commit).setOnClickListener(this);// 提交按钮
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.textView_returnGoods:// 退货
			changeGoodsView.setSelected(false);
			returnGoodsView.setSelected(true);
			break;
		case R.id.textView_changeGoods:// 换货
			changeGoodsView.setSelected(true);
			returnGoodsView.setSelected(false);
			break;
		case R.id.button_commit:
			// Checks run in order: a missing pid is reported first, then an empty reason after
			// trimming. Only when both pass is the request type chosen from the toggle. Example:
			// after tapping the exchange view, change is selected, so commit calls submitChange.
			String pid = getIntent().getStringExtra("pid");
			String reason = reasonEdit.getText().toString().trim();
			if (null == pid) {
				ToastUtils.showCustomToast(activity, getString(R.string.error_apply));
			} else if ("".equals(reason)) {
				ToastUtils.showCustomToast(activity, "请输入退货或者换货的理由");
			} else {
				if (changeGoodsView.isSelected()) {
					submitChange(pid);
				} else {
					submitReturn(pid);
				}
			}
			break;
		// The title-bar back button goes through onBackPressed, so it returns the same result as
		// the hardware back key.
		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isRefresh", needRefresh);
		// The result code is RESULT_CANCELED in every case; needRefresh travels only in the extra.
		setResult(RESULT_CANCELED, intent);// 确认返回
		finish();
	}

	/**
	 * 换货请求
	 * 
	 * @param pid
	 */
	private void submitChange(String pid) {
		// Only the exchange path caps the trimmed reason at 200 characters. A longer reason shows
		// a toast and sends nothing.
		if (reasonEdit.getText().toString().trim().length() > 200) {
			ToastUtils.showToast(this, getString(R.string.data_too_long));
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(activity);// 上下文
			params.put("pid", pid);
			params.put("mid", userInfo.getMemberId() + "");
			// The untrimmed text is sent, so leading or trailing spaces that passed the trimmed
			// checks are included in the request.
			params.put("reason", reasonEdit.getText().toString());
			HttpRequestHelper.postRequestWithParams(activity, UrlData.REQUEST_FOR_CHANGE, params, new ApplyExchangeHandler(this));
		}
	}

	/**
	 * 退货请求
	 * 
	 * @param pid
	 */
	private void submitReturn(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(AfterSaleActivity.this);
		params.put("pid", pid);
		params.put("mid", userInfo.getMemberId() + "");
		params.put("reason", reasonEdit.getText().toString());
		// Same parameters as the exchange request, but with no length check and a different URL
		// and handler.
		HttpRequestHelper.postRequestWithParams(AfterSaleActivity.this, UrlData.REQUEST_FOR_RETURN, params, new AfterSaleApplyHandler(this));
	}

}
