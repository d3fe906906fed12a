/*
 * Shows a paged, pull-to-refresh list of welfare offers grouped under stage headers, and opens a
 * detail screen for a tapped row. loadWelfares posts the current page with the user's city and
 * mid. onWelfaresLoaded clears the list on page 0, appends each non-empty page and then advances
 * page, so page must be reset to 0 before a full reload, as onRestart does. The inner adapter
 * reads the same welfares list the activity changes, and the row buttons, scroll listener and
 * refresh listener each receive this activity. When the detail screen returns a canceled result
 * with success "addRemind", the row opened last is dropped.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.WelfaresEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.OwlImageView;
import com.dratavex.widget.TimeTextView3;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class WelfareListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private final static String TAG = "WelfareListActivity";

	private WelfaresEntity selectedWelfare;
	/**
	 * Times shown for rows whose stage is neither 1 nor 2; the -1 entries match what bindCountdown
	 * sets when a countdown has reached zero.
	 */
	private int[] countdownTimes = { -1, -1, -1, -1 };

	private LoadingDialog loadingDialog;
	private MessageDialog tipDialog;

	LinearLayout loadingLayout;
	TextView noDataText;
	ProgressBar footerProgress;

	PullToRefreshListView refreshListView;
	ListView listView;
	private ArrayList<WelfaresEntity> welfares;
	private WelfareAdapter adapter;
	/**
	 * Next page index to request; 0 means the next non-empty response replaces the list instead of
	 * appending to it.
	 */
	int page;
	/**
	 * Package-private, so listener classes in this package that hold this activity can read and
	 * write the scroll position.
	 */
	int firstVisibleItem, firstChildTop, visibleItemCount, totalItemCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UmengStatistics.recordEventWithLabel(WelfareListActivity.this,
				"V50_Free_Shark_Welfare", "0");

		setContentView(R.layout.activity_welfare_list);

		loadingDialog = new LoadingDialog(this);

		initViews();

		// Until the first response arrives only the loading layout shows; onWelfaresLoaded hides
		// it in both of its branches.
		footerProgress.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);

		loadWelfares();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Resetting page makes the reload replace the list rather than append the first page a
		// second time.
		page = 0;
		loadWelfares();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A toast is shown instead of opening anything when neither check reports a connection.
		if (!NetworkUtils.isNetworkAvailable(this)
				&& !NetworkUtils.isWifiConnected(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled, 1);
		} else {
			// Position welfares.size() + 1 opens nothing, so with 5 welfares a tap at position 6
			// is ignored; every other position is mapped to an entity through the list's own item
			// lookup.
			if (welfares.size() + 1 != position) {
				Intent intent = new Intent(this, WelfareDetailActivity.class);
				// The entity is kept in selectedWelfare so onActivityResult can remove exactly
				// this object later.
				selectedWelfare = (WelfaresEntity) parent
						.getItemAtPosition(position);
				intent.putExtra("id", selectedWelfare.getId());
				intent.putExtra("stage", selectedWelfare.getStage());
				intent.putExtra("is_noti", selectedWelfare.getIs_noti());
				intent.putExtra("tkTime", selectedWelfare.getTktime());
				intent.putExtra("canX", selectedWelfare.getCan_x());
				// Request code 0; onActivityResult does not check it, only the result code and the
				// "success" extra.
				startActivityForResult(intent, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Only results with resultCode RESULT_CANCELED and non-null data are
			// handled. Every other result leaves the list unchanged.
			if (resultCode == RESULT_CANCELED) {
				String success = data.getStringExtra("success");
				if (success != null) {
					if ("addRemind".equals(success)) {
						// Removal matches the entity kept from onItemClick, and the adapter sees
						// it at once because it holds this same list.
						welfares.remove(selectedWelfare);
						adapter.notifyDataSetChanged();
						if (welfares.isEmpty()) {
							ToastUtils.showToast(this,
									R.string.activity_welfarelist_data);
						}
					}
				}
			}
		}
	}

	/**
	 * 提示信息框
	 *
	 * @param wf
	 */
	public void showReminderSetDialog(WelfaresEntity wf) {
		// One dialog is created lazily and reused; each call sets its title, message and button
		// again, so the button's listener carries the latest welfare.
		if (tipDialog == null) {
			tipDialog = new MessageDialog(this);
		}
		tipDialog.setTitle(R.string.title_tip);
		tipDialog.setMessage("设置成功！我们将会在开始3分钟前通过推送通知提醒您。");
		tipDialog.setCancelable(false);
		tipDialog.setPositiveButton(R.string.sure, new WelfareListItemDialogClickListener(this,
				wf));
		tipDialog.create().show();
	}

	protected void remindWelfare(WelfaresEntity welfare) {
		// 请求参数
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Sends the welfare id and the user's mid to the remind endpoint; the reply goes to
		// WelfareListRemindSetResponseHandler, which is given this activity.
		params.put("wid", welfare.getId());
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.URL_WELFARE_REMIND, params,
				new WelfareListRemindSetResponseHandler(this));
	}

	protected void cancelReminder(WelfaresEntity welfare) {
		// 请求参数
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Same parameters as remindWelfare, sent to the cancel endpoint with its own response
		// handler.
		params.put("wid", welfare.getId());
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.URL_WELFARE_CANCEL_NOTICE, params,
				new WelfareListRemindCancelResponseHandler(this));
	}

	final void loadWelfares() {
		// 请求参数
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// page is read at call time, so callers set it first: 0 for a fresh list, or the value
		// onWelfaresLoaded left for the next page.
		params.put("page", page + "");
		params.put("city", userInfo.getCity());
		params.put("mid", userInfo.getMid2() + "");
		// 请求网络
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.URL_WELFARE_LIST, params, new WelfareListResponseHandler2(
						this));
	}

	void onWelfaresLoaded(ArrayList<WelfaresEntity> ws) {
		// An empty page ends paging: page stays unchanged, a running pull-to-refresh is stopped
		// and the footer spinner is hidden.
		if (ws.isEmpty()) {
			// 服务器上没有更多数据
			loadingLayout.setVisibility(View.GONE);
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		} else {
			// Page 0 means a first load or refresh, so old rows are dropped; with page 2, a
			// response of 10 rows is appended and page becomes 3.
			if (page == 0) {
				welfares.clear();
			}
			page++;
			welfares.addAll(ws);
			adapter.notifyDataSetChanged();
		}

		loadingLayout.setVisibility(View.GONE);
	}

	private void bindScrollListener() {
		listView.setOnScrollListener(new WelfareListScrollListener2(this));
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshListener() {
		refreshListView.setOnRefreshListener(new WelfareListRefreshListener2(
				this));
	}

	private void initViews() {

		TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
		titleText.setText(R.string.title_welfare_list);

		TextView rightButton = (TextView) findView(R.id.textView_titleBarRight);
		rightButton.setText(R.string.my_welfare);
		rightButton.setTextColor(getResources().getColor(R.color.common_red));
		rightButton.setVisibility(View.VISIBLE);

		View leftButton = findView(R.id.imageButton_titleBarLeft);
		leftButton.setOnClickListener(this);

		rightButton.setOnClickListener(this);

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		noDataText = (TextView) findView(R.id.textView_no_data_msg);
		refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_welfarelist);
		// Item clicks, the scroll listener and the footer go on the inner ListView, while the
		// refresh listener is set on the pull-to-refresh wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);

		bindScrollListener();
		initRefreshListener();
		listView.setOnItemClickListener(this);

		// Inflated without a parent, so the footer root's layout params are not resolved against a
		// container.
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footerView);

		// The adapter keeps a reference to this list, so later clear, addAll and remove calls need
		// only notifyDataSetChanged.
		welfares = new ArrayList<>();
		adapter = new WelfareAdapter(this, welfares);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:// 我的福利
			// The My Welfare screen opens only when ensureLoggedIn returns false.
			if (!LoginUtil.ensureLoggedIn(WelfareListActivity.this)) {
				Intent intent = new Intent(this, MyWelfareListActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Binds each welfare row from the activity's list; stage 1 and 2 rows get a live countdown,
	 * while stage 3 and 4 rows are shown as ended.
	 */
	class WelfareAdapter extends BaseAdapter {

		final WelfareListActivity activity = WelfareListActivity.this;
		private Context context;
		private ArrayList<WelfaresEntity> items;
		/**
		 * Reassigned on every getView call to the holder of the row being bound.
		 */
		ViewHolder holder = null;

		public WelfareAdapter(Context context, ArrayList<WelfaresEntity> items) {
			// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
			if (items == null) {
				items = new ArrayList<WelfaresEntity>();
			}
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids shift when rows are removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// The layout is chosen only when a new view is inflated; a recycled convertView
				// keeps whichever layout it was created with.
				if (isFirstOfGroup(position)) {
					view = LayoutInflater.from(context).inflate(
							R.layout.item_welfare_list, parent, false);
				} else {
					view = LayoutInflater.from(context).inflate(
							R.layout.item_welfare_list2, parent, false);
				}

				holder = new ViewHolder();
				holder.header = (RelativeLayout) view
						.findViewById(R.id.relativeLayout_header);
				holder.headerText = (TextView) view
						.findViewById(R.id.textView_header);
				holder.timeDic = (TextView) view
						.findViewById(R.id.textView_time_dic);
				holder.timeText = (TimeTextView3) view
						.findViewById(R.id.timeTextView_date_time);
				holder.activityImage = (ImageView) view
						.findViewById(R.id.image_activity);
				holder.shakeStatic = (ImageView) view
						.findViewById(R.id.imageView_shake_static);
				holder.shakePrompt = (OwlImageView) view
						.findViewById(R.id.imageView_shake_prompt);
				holder.benefit = (TextView) view
						.findViewById(R.id.textView_benefit);
				holder.goodsDesc = (TextView) view
						.findViewById(R.id.textView_goods_desc);
				holder.price = (TextView) view.findViewById(R.id.textView_price);
				holder.participantsProgress = (ProgressBar) view
						.findViewById(R.id.progressBar_participants);
				holder.num = (TextView) view.findViewById(R.id.textView_num);
				holder.participants = (TextView) view
						.findViewById(R.id.textView_participants);
				holder.gotoShake = (TextView) view
						.findViewById(R.id.textView_goto_shake);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Each child view is tagged with the position it currently shows, since recycled views
			// move between rows.
			holder.activityImage.setTag(position);
			// 加载福利图片
			WelfaresEntity welfare = (WelfaresEntity) getItem(position);
			// The entity's picture field is a path appended to SERVER_IMAGE_URL.
			ImageLoader2.getInstance(R.drawable.default_icon_welfare).display(
					holder.activityImage,
					UrlData.SERVER_IMAGE_URL + welfare.getPicture());

			holder.headerText.setTag(position);
			if (isFirstOfGroup(position)) {
				holder.header.setVisibility(View.VISIBLE);
				// Stages 3 and 4 get the ended header background and every other stage the running
				// one; header text is set only for stages 1 to 4.
				if (welfare.getStage() == 3 || welfare.getStage() == 4) {
					holder.headerText.setBackgroundResource(R.drawable.bg_jieshu);
				} else {
					holder.headerText.setBackgroundResource(R.drawable.bg_jinxing);
				}

				if (welfare.getStage() == 1) {
					holder.headerText.setText("正在进行");
				} else if (welfare.getStage() == 2) {
					holder.headerText.setText("即将开始");
				} else if (welfare.getStage() == 3 || welfare.getStage() == 4) {
					holder.headerText.setText("已结束");
				}
			} else {
				holder.header.setVisibility(View.GONE);
			}

			holder.shakePrompt.setTag(position);

			holder.timeDic.setTag(position);
			// timeDic
			if (welfare.getStage() == 1) {
				holder.timeDic.setText("后结束");
				holder.timeDic.setVisibility(View.VISIBLE);
			} else if (welfare.getStage() == 2) {
				holder.timeDic.setText("后开始");
				holder.timeDic.setVisibility(View.VISIBLE);
			} else if (welfare.getStage() == 3) {
				holder.timeDic.setText("");
				holder.timeDic.setVisibility(View.VISIBLE);
			} else if (welfare.getStage() == 4) {
				holder.timeDic.setText("已结束");
				holder.timeDic.setVisibility(View.VISIBLE);
			}

			holder.timeText.setTag(position);
			// timeText
			if (welfare.getStage() == 1 || welfare.getStage() == 2) {
				// Only stages 1 and 2 get a countdown built from getDiff, a count of seconds; all
				// other stages show the fixed countdownTimes array.
				bindCountdown(welfare.getDiff(), holder.timeText);
				holder.timeText.setVisibility(View.VISIBLE);
			} else {// 已结束
				holder.timeText.setTimes(countdownTimes);
				holder.timeText.setVisibility(View.VISIBLE);
			}

			holder.goodsDesc.setTag(position);
			holder.goodsDesc.setText(welfare.getTitle());

			holder.price.setTag(position);
			holder.price.setText("￥" + welfare.getPrince());

			holder.participantsProgress.setTag(position);
			// Share already given out as a percentage: prize_num 30 of can_x 120 gives 30 / 120 *
			// 100 = 25, cast to int.
			holder.participantsProgress
					.setProgress((int) (Double.parseDouble(welfare
							.getPrize_num())
							/ Double.parseDouble(welfare.getCan_x()) * 100));

			// 剩余
			if (welfare.getStage() == 1) {
				// Remaining count is can_x minus prize_num, so 120 - 30 shows 剩余90件; stage 3 rows
				// use the same sum.
				holder.num.setText("剩余"
						+ (Integer.parseInt(welfare.getCan_x()) - Integer
								.parseInt(welfare.getPrize_num())) + "件");
				holder.participants.setText(welfare.getCan() + "人参与");
			}
			// 共
			else if (welfare.getStage() == 2) {
				holder.num.setText("共" + welfare.getCan_x() + "份");
				holder.participants.setText(welfare.getNoti_num() + "人添加提醒");
			} else if (welfare.getStage() == 3) {
				holder.num.setText("剩余"
						+ (Integer.parseInt(welfare.getCan_x()) - Integer
								.parseInt(welfare.getPrize_num())) + "件");
				holder.participants.setText("");
			} else if (welfare.getStage() == 4) {
				// 共
				holder.num.setText("共" + welfare.getCan_x() + "份");
				holder.participants.setText("");
			}

			// 已结束，隐藏摇一摇图标。
			if (welfare.getStage() == 3 || welfare.getStage() == 4) {
				// Only stages 3 and 4 change the prompt's visibility here.
				holder.shakePrompt.setVisibility(View.GONE);
			}

			holder.gotoShake.setTag(position);
			if (welfare.getStage() == 1) {
				holder.gotoShake.setText("摇一摇");
				holder.gotoShake.setBackgroundResource(R.drawable.selector_common_red);
			} else if (welfare.getStage() == 2) {
				// 提醒我/已设置
				if (welfare.getIs_noti() == 0) {
					// is_noti 0 means no reminder is set; any other value shows the already-set
					// label.
					holder.gotoShake.setText("提醒我");
				} else {
					holder.gotoShake.setText("已设置提醒");
				}
				holder.gotoShake.setBackgroundResource(R.drawable.selector_common_green);
			} else if (welfare.getStage() == 3) {
				holder.gotoShake.setText("已摇光");
				holder.gotoShake.setBackgroundResource(R.drawable.selector_common_transparent);
			} else if (welfare.getStage() == 4) {
				holder.gotoShake.setText("已过期");
				holder.gotoShake.setBackgroundResource(R.drawable.selector_common_transparent);
			} else {
				// Stages outside 1 to 4 fall back to the running-stage label and red button.
				holder.gotoShake.setText("摇一摇");
				holder.gotoShake.setBackgroundResource(R.drawable.selector_common_red);
			}

			// A new listener is made on each bind, so the button reports the position it shows now
			// and not the one from the view's earlier row.
			holder.gotoShake
					.setOnClickListener(new WelfareListItemClickListener(this,
							position));

			return view;
		}

		/**
		 * Fills a TimeTextView3 from a count of seconds and starts it if it is not already
		 * running.
		 */
		private void bindCountdown(long seconds, TimeTextView3 view) {
			if (seconds > 0) {
				// 天数不单独显示，全部折算为小时
				long day = 0;
				// day stays 0, so whole days fold into hours: 90061 seconds gives hour 25, minute
				// 1501 - 1500 = 1 and second 90061 - 90000 - 60 = 1.
				long hour = seconds / 3600 - 24 * day;
				long minute = seconds / 60 - 24 * day * 60 - hour * 60;
				long second = seconds - day * 24 * 60 * 60 - hour * 60 * 60
						- minute * 60;
				// The first slot is always 0; each other field goes through padLeadingZero and
				// back through parseInt before being stored.
				view.setTimes(new int[] {
						0,
						Integer.parseInt(DateUtils2.padLeadingZero(String
								.valueOf(hour))),
						Integer.parseInt(DateUtils2.padLeadingZero(String
								.valueOf(minute))),
						Integer.parseInt(DateUtils2.padLeadingZero(String
								.valueOf(second))) });
				if (!view.isRunning()) {
					view.run();
				}
			}
			// 已超过倒计时终点
			else if (seconds == 0) {
				// A zero count shows the same -1 markers that ended rows get from countdownTimes.
				view.setTimes(new int[] { -1, -1, -1, -1 });
				if (!view.isRunning()) {
					view.run();
				}
			}// 已过期
			else if (seconds == -1) {
				// -1 seconds maps to -2 markers; any other negative value leaves the view's times
				// as they were.
				view.setTimes(new int[] { -2, -2, -2, -2 });
				if (!view.isRunning()) {
					view.run();
				}
			}
		}

		/**
		 * Compares a row's finish text with the previous row's to decide whether it starts a new
		 * group; row 0 always does.
		 */
		private boolean isFirstOfGroup(int position) {
			boolean isFirst = false;
			WelfaresEntity welfare = items.get(position);
			// 第二个以后，判断与同上一个是否属于同一个分组
			if (position > 0) {
				// 上一个福利
				WelfaresEntity last = items.get(position - 1);
				String lastStage = last.getFinish();
				String thisStage = welfare.getFinish();

				// 进行中 and 已抢光 next to each other count as one group, so neither starts a header;
				// any other change of text starts a new group, and equal texts never do.
				if ((lastStage.equals("进行中") && thisStage.equals("已抢光"))
						|| (lastStage.equals("已抢光") && thisStage.equals("进行中"))) {
					isFirst = false;
				} else if (!thisStage.equals(lastStage)) {
					isFirst = true;
				}

			} else if (position == 0) {// 首个
				isFirst = true;
			}
			return isFirst;
		}

		/**
		 * Caches the row's child views and is stored as the row view's tag, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			RelativeLayout header;
			TextView headerText;
			TextView timeDic;
			TimeTextView3 timeText;
			ImageView activityImage;
			ImageView shakeStatic;
			OwlImageView shakePrompt;
			TextView benefit;
			TextView goodsDesc;
			TextView price;
			ProgressBar participantsProgress;
			TextView num;
			TextView participants;
			TextView gotoShake;
		}
	}
}
