/*
 * Shows a pull-to-refresh list of posts fetched from the server for the category named by the
 * "flag" extra, ordered by newest post or newest reply. onCreate reads the extras, builds and
 * wires the views, registers a broadcast receiver and requests the first page. Scrolling to the
 * end while loading is false requests the next page from nextStart. A publish broadcast reloads
 * the first page, and popups change the category and the sort. Server replies go to separate
 * handler classes that are given this activity, so the package-visible fields (items, adapter,
 * loading, nextStart) are shared state.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.TieziListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TieziListActivity extends BaseActivity implements AbsListView.OnScrollListener {
	/**
	 * Codes sent as the "order" request parameter; onScrollStateChanged passes the same values as
	 * literals 2 and 1.
	 */
	public static final int ORDER_NEWEST_REPLY = 1;
	public static final int ORDER_NEWEST_POST = 2;
	public static final int RESULT_PUBLISH = 273;
	public static final String PICTURE_PACKAGE = "com.dratavex.ui.picture";
	private static final int DEFAULT_FLAG = 0;
	private ImageButton backButton;
	private TextView rightTextView;

	ListView listView;
	PullToRefreshListView refreshListView;
	View loadingView;

	/**
	 * Together with scrollTop, records the list's scroll position: the first visible row index and
	 * the pixel top of the first child when scrolling stops.
	 */
	int firstVisibleItem;
	int scrollTop;
	TextView titleView;

	TieziListAdapter adapter = null;
	List<TieziListItemData> items = null;
	/**
	 * Category sent as the "type" parameter. "全部" and "邻里圈" are reduced to an empty string before
	 * requests, so they select no specific category.
	 */
	String flag = "";
	String title;
	String defaultCategory = "邻里圈";
	TextView categoryText;
	TextView sortText;
	LinearLayout categoryLayout;
	LinearLayout sortLayout;
	/**
	 * onScrollStateChanged only starts loadMore while this is false.
	 */
	boolean loading;
	View footerView;
	ProgressBar footerProgress;
	/**
	 * Paging offset sent as "nextstart" by loadMore; loadList always sends 0 instead.
	 */
	int nextStart = 0;
	UserPreferences userInfo4;
	private PublishReceiver publishReceiver;
	MessageDialog deleteDialog;
	/**
	 * Stays empty unless initViews finds category types in the user preferences.
	 */
	ArrayList<String> categoryList = new ArrayList<String>();
	String[] categoryArray = null;
	private LinearLayout menuLayout;
	private LinearLayout goneLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tiezi_list_layout);
		// The "flag" extra must be present, because setupViews, setListeners and
		// clearAllCategoryFlag call equals on it.
		flag = getIntent().getStringExtra("flag");
		title = getIntent().getStringExtra("title");
		userInfo4 = UserPreferences.getInstance(this);
		initViews();
		setupViews();
		setListeners();
		registerPublishReceiver();
		// Runs after setupViews and setListeners have compared flag against named categories. "全部"
		// is already rewritten to "邻里圈" by setupViews, so both end as "" and the first request
		// carries an empty type.
		clearAllCategoryFlag();
		loadList(flag, ORDER_NEWEST_POST);
	}

	/**
	 * Idempotent; called again before each loadMore.
	 */
	final void clearAllCategoryFlag() {
		if (flag.equals("全部") || flag.equals("邻里圈")) {
			flag = "";
		}
	}

	private void registerPublishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.tiezilist.publish");
		// publishReceiver is created in initViews, which onCreate runs first, so a non-null
		// receiver is registered.
		CommonUtils.registerPrivateReceiver(this, publishReceiver, filter);
	}

	private void initViews() {

		// The comma-separated types become ["全部", ...types], then "其它" is moved to the end:
		// "A,其它,B" gives ["全部","A","B","其它"]. If hTypes is null or empty, categoryList keeps its
		// empty initial value and categoryArray stays null.
		String hTypes = userInfo4.getHTypes();
		ArrayList<String> list = new ArrayList<String>();
		list.add("全部");
		if (hTypes != null && hTypes.length() > 0) {
			categoryArray = hTypes.split(",");
			for (int i = 0; i < categoryArray.length; i++) {
				list.add(categoryArray[i]);
			}
			categoryList = list;
		}
		for (int j = 0; j < categoryList.size(); j++) {
			if (categoryList.get(j).equals("其它")) {
				categoryList.remove(j);
				categoryList.add("其它");
			}
		}
		publishReceiver = new PublishReceiver();
		goneLayout = (LinearLayout) findViewById(R.id.ll_gone);
		rightTextView = (TextView) findViewById(R.id.textView_titleBarRight);
		// Publish appears only with two or more stored types: "A,B" shows it, "A" alone hides it.
		if (categoryArray != null && categoryArray.length > 1) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("发布");
			rightTextView.setTextColor(getResources().getColor(R.color.blue));
		} else {
			rightTextView.setVisibility(View.GONE);
		}
		menuLayout = (LinearLayout) findViewById(R.id.tiezi_menu);
		categoryLayout = (LinearLayout) findViewById(R.id.ll_leibie_left);
		sortLayout = (LinearLayout) findViewById(R.id.ll_paixu_right);
		categoryText = (TextView) findViewById(R.id.tv_leibie);
		categoryText.setText(defaultCategory);
		sortText = (TextView) findViewById(R.id.tv_paixu);
		loadingView = findViewById(R.id.linearLayout_loading);
		// The loading view appears only when a request can be made; loadList hides it again when
		// offline.
		showLoadingIfOnline();
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		refreshListView = (PullToRefreshListView) findViewById(R.id.tiezi_pull_refresh_list);
		refreshListView.setEmptyView(findViewById(R.id.empty_view));
		listView = refreshListView.getRefreshableView();
		listView.setOnScrollListener(this);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		footerProgress.setVisibility(View.GONE);
		// The footer holds a progress bar that starts hidden; getCount includes this footer, which
		// the end-of-list check relies on.
		listView.addFooterView(footerView);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(publishReceiver);
		super.onDestroy();
	}

	/**
	 * 根据flag改变view
	 */
	private void setupViews() {
		menuLayout.setVisibility(View.GONE);
		goneLayout.setVisibility(View.GONE);
		// This rewrite is later turned into "" by clearAllCategoryFlag.
		if (flag.equals("全部")) {
			flag = "邻里圈";
		}
		titleView.setText(title);
		// Personal and official lists hide the filter menu and the publish button. Every other
		// flag shows the menu and shows publish under the same two-type rule as initViews.
		if (flag.equals("我的帖子") || flag.equals("官方")) {

			menuLayout.setVisibility(View.GONE);
			goneLayout.setVisibility(View.GONE);
			rightTextView.setVisibility(View.GONE);
			if (flag.equals("官方")) {

				rightTextView.setVisibility(View.GONE);
			}
		} else {
			menuLayout.setVisibility(View.VISIBLE);
			goneLayout.setVisibility(View.VISIBLE);
			if (categoryArray != null && categoryArray.length > 1) {
				rightTextView.setVisibility(View.VISIBLE);
				rightTextView.setText("发布");
				rightTextView.setTextSize(18);
				rightTextView.setTextColor(getResources().getColor(
						R.color.blue));
			} else {
				rightTextView.setVisibility(View.GONE);
			}
		}
		// Listeners are attached for every flag, even when their views are hidden.
		categoryLayout.setOnClickListener(new TieziListAreaClickListener(this));
		sortLayout.setOnClickListener(new TieziListSortClickListener(this));
		rightTextView.setOnClickListener(new TieziListPublishClickListener(
				this));
	}

	/**
	 * Bottom action sheet with album, camera and cancel rows; each row's listener receives the
	 * dialog so it can dismiss it.
	 */
	private void showPhotoDialog() {
		final Dialog dlg = new Dialog(this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.actionsheet, null);
		// A minimum width beyond any screen makes the sheet stretch across the full dialog width.
		layout.setMinimumWidth(10000);

		TextView content = (TextView) layout.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		content.setText("拍照");

		TextView content2 = (TextView) layout.findViewById(R.id.content2);
		content2.setVisibility(View.GONE);
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.blue));
		title.setTextSize(18);
		title.setVisibility(View.VISIBLE);
		title.setText("从手机相册中选择");
		// 相册
		title.setOnClickListener(new TieziListAlbumClickListener(this, dlg));
		// 拍照
		content.setOnClickListener(new TieziListRefreshDialogClickListener(this,
				dlg));
		// 取消
		cancel.setOnClickListener(new TieziListDismissDialogClickListener(this,
				dlg));
		Window dialogWindow = dlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * Written by takePhoto and read in onActivityResult for request code 0, so it must keep its
	 * value across the camera round trip.
	 */
	private String photoPath = "";

	/**
	 * The photo file is named home_ plus a yyyyMMddHHmmss timestamp with a .jpg extension, under
	 * "/estate/" on external storage. If storage is not mounted, path stays "" and photoPath is
	 * only the file name.
	 */
	public void takePhoto() {
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/estate/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		String timeFormat = "yyyyMMddHHmmss";
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		String photo_name = "home_" + sdf.format(new Date()) + ".jpg";
		// Passing this Uri as EXTRA_OUTPUT makes the camera write the full-size image to
		// photoPath. Request code 0 ties the result to onActivityResult.
		Uri imageUri = Uri.fromFile(new File(path, photo_name));
		photoPath = path + photo_name;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results are ignored, and super is then not called.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// selectedPaths is a shared static list capped at six; at the cap the new photo is
				// dropped, but the publish screen still opens with flag "camera".
				if (ImageSelection.selectedPaths.size() < 6) {
					if (resultCode == RESULT_OK) {
						ImageSelection.selectedPaths.add(photoPath);
					}
				}
				Intent intent = new Intent(TieziListActivity.this,
						PublishInfoActivity.class);
				intent.putExtra("flag", "camera");
				startActivity(intent);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void showLoadingIfOnline() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(new TieziListBackClickListener(this));
		refreshListView
				.setOnRefreshListener(new TieziListRefreshListener(this));
		listView.setOnItemClickListener(new TieziListItemClickListener(this));
		// Long-click handling is not attached for the personal list.
		if (!flag.equals("我的帖子")) {
			listView.setOnItemLongClickListener(new TieziListItemLongClickListener(
					this));
		}
	}

	/**
	 * Loads the first page: with no network it only shows a toast and hides the loading view.
	 * "我的帖子" sends mid and order, "我的关注" sends mid, order and type, and any other flag sends the
	 * estate id, order and type.
	 */
	void loadList(String type, int order) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingView.setVisibility(View.GONE);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		if (type.equals("我的帖子")) {
			params.put("mid", String.valueOf(userInfo4.getMid2()));
			Logger2.log("mid--->" + userInfo4.getMid2());
			params.put("order", "" + order);
		} else if (type.equals("我的关注")) {
			params.put("mid", String.valueOf(userInfo4.getMid2()));
			params.put("order", "" + order);
			params.put("type", type);
		} else {
			params.put("eid", String.valueOf(userInfo4.getEstateId()));
			params.put("order", "" + order);
			params.put("type", type);
		}
		params.put("nextstart", "0");
		Logger2.log("refresh------------------------------------->>"
				+ params.toString());

		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_LIST_URL,
				params, new TieziListLoadResponseHandler(this));
	}

	/**
	 * Requests the page starting at nextStart. Unlike loadList, it has no network check, and its
	 * "我的帖子" branch sends no order.
	 */
	private void loadMore(String type, int order) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		if (type.equals("我的帖子")) {
			params.put("mid", String.valueOf(userInfo4.getMid2()));
			Logger2.log("mid--->" + userInfo4.getMid2());
		} else if (type.equals("我的关注")) {
			params.put("mid", String.valueOf(userInfo4.getMid2()));
			params.put("order", "" + order);
			params.put("type", type);
		} else {
			params.put("eid", String.valueOf(userInfo4.getEstateId()));
			params.put("order", "" + order);
			params.put("type", type);
		}
		params.put("nextstart", "" + nextStart);
		Logger2.log(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_LIST_URL,
				params, new TieziListMoreResponseHandler(this));
	}

	/**
	 * The list position is handed to the delete handler along with the request, so the reply can
	 * be matched to its row.
	 */
	final void deleteItem(String id, String type, int position) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("qid", id);
		params.put("type", type);
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.TIEZI_LIST_DELETE_ITEM_URL, params,
				new TieziDeleteResponseHandler(this, position));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Position and paging are handled only once scrolling stops, not on every scroll frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			ViewGroup viewGroup = (ViewGroup) listView.getChildAt(0);
			if (viewGroup != null) {
				scrollTop = viewGroup.getTop();
			}
			// The last position is the footer, so this fires when the footer row becomes visible.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& !loading) {
				clearAllCategoryFlag();
				// The sort is read back from the visible label: "最新发布" selects ORDER_NEWEST_POST
				// (2), and any other text selects ORDER_NEWEST_REPLY (1).
				if (sortText.getText().toString().trim().equals("最新发布")) {
					loadMore(flag, 2);
				} else {
					loadMore(flag, 1);
				}
			}
		}
	}

	/**
	 * Drop-down that shows itself from its constructor. Type 0 lists categoryList, and type 1
	 * lists the two sort labels.
	 */
	public class FilterPopupWindow extends PopupWindow {
		final TieziListActivity activity = TieziListActivity.this;

		@SuppressLint("NewApi")
		public FilterPopupWindow(final Context context, View parent, int type) {
			super(parent);
			View view = LayoutInflater.from(TieziListActivity.this).inflate(
					R.layout.tiezi_list_popupwindow, null);
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.fade_ins);
			view.startAnimation(animation);
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_all_menu);
			ListView popListView = null;
			// The two list types use separate ListViews in the same popup layout.
			if (type == 0) {
				popListView = (ListView) view
						.findViewById(R.id.popupwindow_listview);
			} else {
				popListView = (ListView) view
						.findViewById(R.id.popupwindow_listview2);
			}
			Animation animationUP = AnimationUtils.loadAnimation(context,
					R.anim.push_top_in);
			popListView.startAnimation(animationUP);

			setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			// A background drawable lets touches outside the popup dismiss it.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			// Anchored just below parent, 2 pixels down.
			showAsDropDown(parent, 0, 2);
			update();
			ll_popup.setOnClickListener(new TieziListPopupCancelClickListener(
					this, TieziListActivity.this));
			setOnDismissListener(new TieziListPopupDismissListener(this,
					TieziListActivity.this));
			if (type == 0) {
				List<Map<String, Object>> listId = new ArrayList<Map<String, Object>>();
				// Each category becomes a one-entry map whose "type" value SimpleAdapter binds to
				// the row's text view.
				for (int i = 0; i < categoryList.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("type", categoryList.get(i));// 类型
					System.out.println(categoryList.get(i)
							+ "-------------------->");
					listId.add(map);

				}
				popListView.setAdapter(new SimpleAdapter(TieziListActivity.this, listId, R.layout.tiezi_list_popupwindow_item, new String[] { "type" }, new int[] { R.id.popupwindow_listview_name }));
				popListView
						.setOnItemClickListener(new TieziListPopupItemClickListener(
								this, TieziListActivity.this));
			}
			if (type == 1) {
				List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
				Map<String, Object> map = new HashMap<String, Object>();
				// These labels must match the "最新发布" text that onScrollStateChanged and
				// PublishReceiver compare against sortText.
				map.put("type2", "最新发布");
				listData.add(map);
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("type2", "最新跟帖");
				listData.add(map2);
				popListView.setAdapter(new SimpleAdapter(TieziListActivity.this, listData, R.layout.tiezi_list_popupwindow_item, new String[] { "type2" }, new int[] { R.id.popupwindow_listview_name }));
				popListView
						.setOnItemClickListener(new TypeFilterItemClickListener(
								this, TieziListActivity.this, listData));
			}
		}
	}

	/**
	 * Reloads the first page with the sort currently shown in sortText.
	 */
	class PublishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a "flag" extra makes getStringExtra return null, and this equals
			// call then throws.
			if (intent.getAction().equals("com.dratavex.tiezilist.publish")
					&& intent.getStringExtra("flag").equals("ok")) {
				if (sortText.getText().toString().trim().equals("最新发布")) {
					loadList(flag, ORDER_NEWEST_POST);
				} else {
					loadList(flag, ORDER_NEWEST_REPLY);
				}

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// Runs for every broadcast regardless of the check above, so an "ok" publish calls
			// loadList twice.
			if (intent != null) {
				if (sortText.getText().toString().trim().equals("最新发布")) {
					loadList(flag, ORDER_NEWEST_POST);
				} else {
					loadList(flag, ORDER_NEWEST_REPLY);
				}

			}
		}
	}

}
