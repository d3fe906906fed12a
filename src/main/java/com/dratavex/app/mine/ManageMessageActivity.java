/*
 * Shows a pull-to-refresh list of messages whose screen title comes from the "title" extra, and
 * sends the requests behind it. onCreate reads the "type" extra, binds the views, posts the load
 * request and then attaches click, refresh and long-press listeners, each built around this
 * activity. Every request is posted through HttpRequestHelper with a handler object that also
 * receives this activity, so responses are processed outside this class. A return from a screen
 * started with REQUEST_CODE_REFRESH posts the load request again.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.adapter.ManagemessageAdapter;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ManageMessageActivity extends BaseActivity{
	
	private TextView rightTitleView;
	private TextView titleView;
	private Intent intent;
	
	ArrayList<ManageMessageEntity> messages;
	ManagemessageAdapter adapter;
	PullToRefreshListView refreshListView;
	ListView listView;
	
	//判断是刷新的哪个列表的通用变量
	private String type;
	Activity activity = this;
	LoadingDialog loadingDialog;
	boolean firstLoad = true;
	
	/**
	 * Request code for screens whose return should trigger a reload; onActivityResult reloads for
	 * it whatever the result code is.
	 */
	private static final int REQUEST_CODE_REFRESH = 0x0111;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_systemmessage);
		intent = getIntent();
		type = intent.getStringExtra("type");
		// initViews must run first: setListeners attaches listeners to listView, which stays
		// null until initViews sets it.
		initViews();
		loadMessages();
		setListeners();
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new ManageMessageItemClickListener(this));
		
		refreshListView.setOnRefreshListener(new ManageMessageRefreshListener(this));
		
		listView.setOnItemLongClickListener(new ManageMessageItemLongClickListener(this));
		
	}
	
	/**
	 * 通过判断message_categroy和message_type来删除小红点
	 * @param message_category
	 * @param message_type
	 */
	final  void deleteRedpoint(final String message_category, final String message_type, String redpoint) {
		
		// Clears the unread marker for one category and type pair by posting mid, both keys and
		// the redpoint value; ManageMessageClearRedDotHandler receives the response.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		// Numeric user fields are turned into strings by concatenation before being put into the
		// request.
		params.put("mid", userInfo.getMid2() + "");
		params.put("message_category", message_category);
		params.put("message_type", message_type);
		params.put("redpoint", redpoint);
		
		HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_MESSAGE_REDPOINT, params, new ManageMessageClearRedDotHandler(this));
	}
	
	/**
	 * 删除会员消息
	 * @param entity
	 */
	void deleteMessage(ManageMessageEntity entity) {
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		
		params.put("mid", userInfo.getMid2() + "");
		params.put("message_type", entity.getMessage_type());
		params.put("id", entity.getId());
		// The entity is handed to ManageMessageDeleteHandler along with the activity, so the
		// response handling has the deleted entry at hand.
		HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_COMMUNITY_CENTER, params, new ManageMessageDeleteHandler(this, entity));
	}
	
	/**
	 * 系统消息以及社区管家的请求
	 */
	final void loadMessages() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// A team estate is sent as is_hezuo "1" and any other as "0".
		String isTeamEstate = userInfo.isTeamEstate() ? "1" : "0";
		params.put("userid", userInfo.getUserId() + "");
		params.put("mid", userInfo.getMid2() + "");
		params.put("eid", userInfo.getEstateId() + "");
		params.put("snsid", userInfo.getSnsId() + "");
		params.put("is_hezuo", isTeamEstate + "");
		params.put("appversion", HttpRequestHelper.getAppVersion(this));
		params.put("phonetype", "android");
		params.put("city", userInfo.getCity());
		HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_MESSAGE_MANAGE, params, new ManageMessageLoadHandler(this));
	}
	
	private void initViews() {
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		
		rightTitleView = findView(R.id.textView_titleBarRight);
		rightTitleView.setText("清空");
		// The clear action is created hidden; onClick below handles only the back button, so a
		// click on it falls to the default branch and does nothing.
		rightTitleView.setVisibility(View.GONE);
		rightTitleView.setOnClickListener(this);
		
		titleView = (TextView) findView(R.id.textView_titleBarTitle);
		titleView.setText(intent.getStringExtra("title"));
		
		refreshListView = findView(R.id.refreshListView_ststemmessage);
		// listView is the inner ListView of the pull-to-refresh wrapper; setListeners attaches
		// item clicks there and the refresh listener on the wrapper.
		listView = refreshListView.getRefreshableView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch(requestCode) {
			case REQUEST_CODE_REFRESH:
				// Reloads on return whatever resultCode is, so backing out of the child screen
				// also refreshes the list.
				loadMessages();
				break;
			}
	}
}
