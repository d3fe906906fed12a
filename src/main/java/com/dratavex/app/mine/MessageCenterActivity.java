/*
 * Shows the message center: one row per message category (private letters, community manager,
 * system), each with a title, icon, latest content and unread badge. onCreate creates the empty
 * messages list and the adapter that reads it, posts the first load with a loading indicator, and
 * then attaches refresh, click and long-press listeners built around this activity. Load, delete,
 * unread-clear and clear-all requests are posted through HttpRequestHelper with handler objects
 * that also receive the activity, so responses are processed outside this class. The title-bar
 * clear action asks for confirmation first, and a return from a screen started with
 * REQUEST_CODE_REFRESH reloads without the indicator.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity {
	
	/**
	 * Category codes as they arrive in message_category; getView and getIconForCategory switch on
	 * these exact strings, so "3" is the manager and "2" the system category.
	 */
	public static final String CATEGORY_PRIVATE = "1";//会员私信
	public static final String CATEGORY_MANAGER = "3";//社区管家
	public static final String CATEGORY_SYSTEM = "2";//系统消息
	/**
	 * Row titles chosen in getView by category code.
	 */
	private static final String TITLE_PRIVATE = "私信";
	private static final String TITLE_MANAGER = "社区管家";
	private static final String TITLE_SYSTEM = "系统消息";
	
	/**
	 * Backing list for MessageAdapter; getCount and getView read it directly, and onClick treats
	 * its size as the number of messages to clear.
	 */
	ArrayList<MessageCenterEntity> messages;
	MessageAdapter adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	TextView rightTitleView;
	RelativeLayout emptyView;
	private Boolean hasMore;
	Activity activity = this;
	LoadingDialog loadingDialog;
	private static final int REQUEST_CODE_REFRESH = 0x01;//刷新从下个页面点进来的数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		// initViews creates the views, the list and the adapter. It must run before
		// loadMessages and setListeners, which use refreshListView and listView.
		initViews();
		loadMessages(true);
		setListeners();
	}
	
	private void setListeners() {
		
			//上拉下拉刷新事件
			refreshListView.setOnRefreshListener(new MessageCenterRefreshListener(this));
			listView.setOnItemClickListener(new MessageCenterItemClickListener(this));
			//长按删除事件
			listView.setOnItemLongClickListener(new MessageCenterItemLongClickListener(this));
	}
	
	/**
	 * 通过判断message_categroy和message_type来删除小红点
	 * @param message_category
	 * @param message_type
	 */
	final  void deleteRedpoint(final String message_category, final String message_type, String redpoint) {
		// Same request as the unread-clear in ManageMessageActivity: mid, category, type and
		// redpoint go to URL_DELETE_MESSAGE_REDPOINT, answered by MessageCenterClearRedDotHandler.
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", userInfo.getMid2() + "");
		params.put("message_category", message_category);
		params.put("message_type", message_type);
		params.put("redpoint", redpoint);
		HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_MESSAGE_REDPOINT, params, new MessageCenterClearRedDotHandler(this));
	}
	
	/**
	 * 删除message，并传入category_id
	 * @param entity
	 */
	void deleteMessage(MessageCenterEntity entity) {
		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", userInfo.getMid2() + "");
		// Unlike the per-message delete in ManageMessageActivity, this one identifies the row by
		// message_category and id and posts to URL_DELETE_MESSAGE_CENTER; the handler receives the
		// entity.
		params.put("message_category", entity.getMessage_category());
		params.put("id", entity.getId());
		HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_MESSAGE_CENTER, params, new MessageCenterDeleteHandler(this, entity));
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		initLeftButton();
		
		// 设置顶部title
		showTitleRes(R.string.message_center);
		
		rightTitleView =  findView(R.id.textView_titleBarRight);
		emptyView = findView(R.id.rl_no_data_msg);
		rightTitleView.setOnClickListener(this);
		rightTitleView.setText(R.string.clear_all);
		refreshListView = findView(R.id.refreshView_tenement);
		listView = refreshListView.getRefreshableView();
		// Created before the adapter is set, so getCount returns 0 instead of failing while no
		// load has finished.
		messages = new ArrayList<MessageCenterEntity>();
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch(requestCode) {
			case REQUEST_CODE_REFRESH:
				// Passes false so a reload after a child screen shows no loading indicator; the
				// first load in onCreate passes true.
				loadMessages(false);
				break;
			}
	}

	/**
	 * 拉取消息列表
	 * @param showLoading
	 */
	void loadMessages(final boolean showLoading) {
		RequestParams params = HttpRequestHelper.getUserParams(MessageCenterActivity.this);
		boolean isTeamEstate = userInfo.isTeamEstate();
		// Here a team estate is sent as is_hezuo "1" and any other as "2", while
		// ManageMessageActivity sends "0" for the same case.
		String ishezuo = isTeamEstate ? "1" : "2";
		
		params.put("mid", userInfo.getMid2() + "");
		params.put("eid", userInfo.getEstateId() + "");
		params.put("snsid", userInfo.getSnsId() + "");
		
		params.put("is_hezuo", ishezuo + "");
		
		params.put("userid", userInfo.getUserId());
		params.put("appversion", getAppVersion(this));
		params.put("phonetype", "android");
		params.put("city", userInfo.getCity());
		HttpRequestHelper.postRequestWithParams(MessageCenterActivity.this, UrlData.URL_MESSAGE_CENTER,
				params, new MessageCenterLoadHandler(this, showLoading));
	}
	
	/**
	 * Returns the installed versionName of the context's own package, or "" when the context or
	 * its PackageManager is null or the lookup throws NameNotFoundException, which is printed and
	 * swallowed.
	 */
	private static String getAppVersion(Context context) {
		String version = "";
		try {
			if (context == null) {
				version = "";
			} else {
				PackageManager manager = context.getPackageManager();
				if (manager != null) {
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					version = info.versionName;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}	
	
	@Override
	public void onClick(View v) {
		// Every click goes to BaseActivity first; only the title-bar clear action is handled here.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.textView_titleBarRight:
			// An empty list only shows a toast; otherwise a confirm dialog is shown and its button
			// choice goes to MessageCenterDialogClickListener.
			if (messages.size() == 0) {
				ToastUtils.showToast(this,"没有消息要清空");
			} else {
				MessageDialog builder = new MessageDialog(activity);
				builder.setTitle("清空消息中心");
				builder.setMessage("清空所有消息？");
				builder.setButtons(R.string.cancel, R.string.confirm, new MessageCenterDialogClickListener(this));
				builder.create().show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 清空消息网络请求
	 */
	final void requestClearAll() {
		// Posts the user parameters plus mid only; ClearMessagesHandler receives the response.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_EMPTY_MESSAGE_CENTER, params, new ClearMessagesHandler(this));
	}
	
	/**
	 * Reads messages in the outer activity; item ids are list positions, so they shift when rows
	 * are removed.
	 */
	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}
		public MessageCenterEntity getMessage(int position){
			return messages.get(position);
		}
		@Override
		public Object getItem(int position) {
			return getMessage(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A row is inflated only when no recycled view is offered; its child views are looked
			// up once and cached in a ViewHolder tag.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplication());
				convertView = inflater.inflate(R.layout.item_message_center, null);
				
				holder = new ViewHolder();
				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_messageitem);
				holder.viewLayout = (RelativeLayout) convertView.findViewById(R.id.view_messageitem);
				holder.titleView = (TextView) convertView.findViewById(R.id.textView_messagetitle);
				holder.descView = (TextView) convertView.findViewById(R.id.textView_messagedesc);
				holder.unreadView = (TextView) convertView.findViewById(R.id.textView_mesageunread);
				holder.iconView = (ImageView) convertView.findViewById(R.id.imageView_messageicon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			MessageCenterEntity entity = messages.get(position);
			
			//去除listView中item第一行的"分割线"-线所在的RelativeLayout的布局参数修改
			if(position == 0){
				// viewLayout sits in a LinearLayout, so its params are LinearLayout.LayoutParams;
				// the margins are changed in place on that object.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.viewLayout.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
			}
			//不同item的不同显示
			holder.descView.setText(entity.getMessage_content());
			holder.unreadView.setText(entity.getRedpoint());
			
			// redpoint is expected to be an integer string: above 0 shows the badge, 0 or less
			// hides it with INVISIBLE, which keeps its space in the row. For example "3" shows a
			// badge reading 3 and "0" hides it.
			if (Integer.parseInt(entity.getRedpoint()) > 0) {
				holder.unreadView.setVisibility(View.VISIBLE);
			} else {
				holder.unreadView.setVisibility(View.INVISIBLE);
			}
			
			switch (entity.getMessage_category()) {
				case CATEGORY_PRIVATE:
					holder.titleView.setText(TITLE_PRIVATE);
					holder.iconView.setImageResource(getIconForCategory(MessageCenterActivity.CATEGORY_PRIVATE));
					break;
				case CATEGORY_MANAGER:
					holder.titleView.setText(TITLE_MANAGER);
					holder.iconView.setImageResource(getIconForCategory(MessageCenterActivity.CATEGORY_MANAGER));
					break;
				case CATEGORY_SYSTEM:
					holder.titleView.setText(TITLE_SYSTEM);
					holder.iconView.setImageResource(getIconForCategory(MessageCenterActivity.CATEGORY_SYSTEM));
					break;
			}
			return convertView;
		}
		
	}
	
	/**
	 * Holds a row's child views in the row tag so recycled rows skip the lookups.
	 */
	private class ViewHolder {
		public LinearLayout itemLayout;
		public RelativeLayout viewLayout;
		public TextView titleView;
		public TextView descView;
		public TextView unreadView;
		public ImageView iconView;
	}
	
	/**
	 * 根据头部判断分别是哪个类别加载不同的图片
	 * 
	 * @param category 头部消息类型
	 * @return
	 */
	private int getIconForCategory(String category) {
		// Starts from the private-message icon, which is returned for null, empty or unmatched
		// category strings; for example "3" yields icon_manager_message and "5" falls back to
		// icon_private_message.
		int resId = R.drawable.icon_private_message;
		if (category == null || "".equals(category)) {
			return resId;
		}
		
		switch (category) {
			case CATEGORY_PRIVATE:
				resId = R.drawable.icon_private_message;
				break;
			case CATEGORY_MANAGER:
				resId = R.drawable.icon_manager_message;
				break;
			case CATEGORY_SYSTEM:
				resId = R.drawable.icon_system_message;
				break;
		}
		
		return resId;
	}

	/**
	 * 将数值除以屏幕密度后四舍五入取整
	 * @param context
	 * @param dpValue
	 * @return
	 */
	private int dp2px(Context context, float dpValue) {
	    // Divides by density and adds 0.5 before truncation to round: with density 2.0 and a value
	    // of 45, 45 / 2.0 + 0.5 = 23.0 gives 23; with density 3.0, 45 / 3.0 + 0.5 = 15.5 gives 15.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue / scale + 0.5f);
	}
	
}
