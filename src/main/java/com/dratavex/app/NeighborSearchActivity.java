/*
 * Sends the trimmed search text to the server and lists the matching neighbors; tapping a match
 * opens NeighborPersonalInfoActivity with its snsid and the stored password. The text watcher
 * hides the result label and empties the list whenever the input becomes blank. The search
 * response goes to a handler given this activity, and showResults and showInviteDialog are the
 * package-private entry points it can use. onCreate also records a search statistics event.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.NeighborAdapter2;
import com.dratavex.entity.SearchNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NeighborSearchActivity extends Activity implements
		TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener
{
	private TextView searchResultView;// 搜索结果Text
	EditText searchEdit;// 输入框

	NeighborAdapter2 adapter;
	ArrayList<SearchNeighborEntity> results;
	String mySnsid;
	String inviteContent;
	private MessageDialog inviteDialog;
	private String password;
	
	LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_neighbor);
		initViews();
		initData();
		loadingDialog = new LoadingDialog(this);
		password = UserPreferences.getInstance(this).getPassword();
		// 搜索统计
		UmengStatistics.recordEventWithLabel(this, "V45_linju_search", "0");
	}
	/**
	 * An unchecked cast: asking for the wrong view type fails with ClassCastException where the
	 * result is assigned.
	 */
	public <V extends View> V findView(int id)
	{
		return (V)findViewById(id);
	}
	public void initViews()
	{
		// 初始化标题
		TextView titleTV = findView(R.id.textView_titleBarTitle);
		titleTV.setText(R.string.search_neighbor);
		// 初始化返回取消键
		ImageButton leftBtn = findView(R.id.imageButton_titleBarLeft);
		leftBtn.setOnClickListener(this);
		searchResultView = findView(R.id.textView_searchResult);// 搜索结果
		
		// 初始化搜索按钮
		findView(R.id.button_search).setOnClickListener(this);
		searchEdit = findView(R.id.editText_SearchNeighbor);// 输入框
		searchEdit.addTextChangedListener(this);
		
		ListView listView = findView(R.id.listView_search);
		listView.setOnItemClickListener(this);
		results = new ArrayList<SearchNeighborEntity>();
		adapter = new NeighborAdapter2(this,results);
		listView.setAdapter(adapter);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.button_search:// 搜索
			search();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Reads the whole field rather than s, so whitespace-only input counts as empty and clears
		// the stale results.
		String str = searchEdit.getText().toString().trim();
		if("".equals(str))
		{
			searchResultView.setVisibility(View.GONE);
			results.clear();
			adapter.notifyDataSetChanged();
		}
		else
		{
			searchResultView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	
	private void search() {
		String str = searchEdit.getText().toString().trim();
		// Blank input only shows a toast; no request is sent.
		if ("".equals(str)) {
			ToastUtils.showToast(this,R.string.search_neighbor_by_number);
		} else {
			RequestParams rParams = HttpRequestHelper.getUserParams(this);
			rParams.put("search", searchEdit.getText().toString().trim());
			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.SEARCH_NEIGHBOR_URL, rParams,
					new SearchNeighborResponseHandler(this));
		}
	}

	/**
	 * A null list leaves the current results untouched; otherwise the contents of the list handed
	 * to the adapter are replaced and the adapter is notified.
	 */
	void showResults(ArrayList<SearchNeighborEntity> list) {
		if(list != null){
			results.clear();
			results.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void initData()
	{
		mySnsid = UserPreferences.getInstance(this).getSnsId();
		inviteContent = getResources().getString(R.string.sms_invite_content);
	}
	/**
	 * 显示邀请用户加入对话框
	 */
	final void showInviteDialog()
	{
		// The dialog is created once and reconfigured on each show; its invite button goes to
		// InviteConfirmListener with this activity.
		if (inviteDialog == null)
		{
			inviteDialog = new MessageDialog(this);
		}

		inviteDialog.setCancelable(false);
		inviteDialog.setMessage(R.string.tip_invite_join);
		inviteDialog.setPositiveButton(R.string.invite_join, new InviteConfirmListener(this));
		inviteDialog.build().show();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(this,NeighborPersonalInfoActivity.class);
		// The item comes from the adapter; a null item skips navigation, and request code 0 has no
		// result handling in this class.
		SearchNeighborEntity item = (SearchNeighborEntity)parent.getItemAtPosition(position);
		if(item != null){
			intent.putExtra("friend_snsid", item.getSnsid());
			intent.putExtra("password", password);
			startActivityForResult(intent, 0);
		}
	}
}
