/*
 * Shows two conversation lists, one fragment per ViewPager page, with tab headers that switch
 * pages and a cursor view that is translated during scrolling. Intent extras choose the title and
 * the starting page; type "2" opens the second page. A broadcast receiver registered in onStart
 * refreshes the neighbour list, and returning from any started activity refreshes whichever page
 * is shown. currentTab, lastTab and scrollState are static, so every instance of this activity
 * shares them, and onCreate resets currentTab to 0 before initViews.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.ActivityFragmentPagerAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.fragment.ManagementConversationFragment;
import com.dratavex.app.fragment.NeighborConversationFragment;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.widget.NotMoveViewPager;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;

public class ConversationListActivity extends BaseActivity {

	private Activity activity = this;

	/**
	 * type and pageTitle come from the launching intent and are null when those extras are absent,
	 * which is why initViews checks both for null.
	 */
	private String type = "";

	private static final int TAB_APPLY = 1;
	private static final int TAB_PARTICIPATE = TAB_APPLY + 1;

	private String pageTitle;

	private Logger2 logger = LoggerFactory.getDefaultLogger();

	public ArrayList<Fragment> fragments;

	private NeighborConversationFragment neighborFragment;

	private ManagementConversationFragment managementFragment;

	public NotMoveViewPager viewPager;
	private TextView cursorView;
	private float tabWidth;
	private float cursorX;

	/**
	 * PAGE_COUNT sets both the cursor width and the offscreen page limit. With a limit of 2 and
	 * only two pages, both fragments stay alive once created.
	 */
	private static final int PAGE_COUNT = 2;
	private static int currentTab;
	private static int lastTab = 0;
	private static int scrollState;

	private ActivityFragmentPagerAdapter pagerAdapter;

	private ChatBroadcastReceiver chatReceiver;

	public FrameLayout applyTab;

	public FrameLayout participateTab;

	private TextView applyTabText;
	private TextView participateTabText;
	private TextView clearButton;
	private final int requestCode = 1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EstateApplication.locationReady = true;
		setContentView(R.layout.activity_conversation);

		try {
			pageTitle = getIntent().getStringExtra("title");
			type = getIntent().getStringExtra("type");
			logger.info("type:" + type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fragments must exist before initViews, which builds the pager adapter from this
		// list.
		initFragments();
		currentTab = 0;
		initViews();
		resizeCursor();
	}

	public void initViews() {

		clearButton = (TextView) findView(R.id.textView_titleBarRight);
		clearButton.setText("清空");
		// The clear button starts hidden. When clicked, it detaches the pager's adapter through
		// clearAdapter.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);

		TextView title = (TextView) findView(R.id.textView_titleBarTitle);
		if (pageTitle != null && pageTitle.length() > 0) {
			title.setText(pageTitle);
		} else {
			title.setText(R.string.private_letter);
		}

		ImageButton backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(this);

		applyTab = (FrameLayout) this.findView(R.id.apply_fl_tab0);
		applyTab.setOnClickListener(this);
		participateTab = (FrameLayout) this.findView(R.id.participate_fl_tab1);
		participateTab.setOnClickListener(this);

		cursorView = (TextView) findView(R.id.cursor_text);
		resizeCursor();

		applyTabText = (TextView) findView(R.id.apply_tabtext0);
		applyTabText.setSelected(true);
		participateTabText = (TextView) findView(R.id.participate_tabtext1);

		ColorStateList tab_text_color_selector = getBaseContext()
				.getResources().getColorStateList(
						R.color.tab_text_color_selector);
		if (tab_text_color_selector != null) {
			applyTabText.setTextColor(tab_text_color_selector);
			participateTabText.setTextColor(tab_text_color_selector);
		}

		viewPager = (NotMoveViewPager) this.findView(R.id.activity_pager);
		viewPager.setPagerMoving(false);
		viewPager.setOffscreenPageLimit(PAGE_COUNT);
		pagerAdapter = new ActivityFragmentPagerAdapter(this, fragments,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
		// For type "2" the pager jumps to the second page and currentTab is set to 1, so tab
		// clicks and scroll tracking start from that side. moveCursor is given the full screen
		// width, which with cursorX at 0 shifts the cursor by half the screen, one tab width.
		if (type != null && type.equals("2")) {
			logger.info("滑动到物业信息");
			viewPager.setCurrentItem(1, true);
			currentTab = 1;
			moveCursor(true, getScreenWidth());

		} else {
			logger.info("未滑动" + type);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我申请的
		case R.id.apply_fl_tab0:
			// Each tab moves the pager only when the other page is showing, so tapping the current
			// tab does nothing. The click is still passed on to BaseActivity's onClick afterwards.
			if (currentTab == 1) {
				viewPager.setCurrentItem(0, true);
			}
			break;
		// 我参与的
		case R.id.participate_fl_tab1:
			if (currentTab == 0) {
				viewPager.setCurrentItem(1, true);
			}
			break;
		case R.id.imageButton_titleBarLeft:
			goBack();
			break;
		case R.id.textView_titleBarRight:
			clearAdapter();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void clearAdapter() {
		viewPager.setAdapter(null);
	}

	public void goBack() {
		if (EstateApplication.debugMode) {

		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is routed through goBack, which finishes the activity, and the key is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		return screenWidth;
	}

	public void resizeCursor() {
		int screenWidth = getScreenWidth();
		// Each tab, and the cursor, gets an equal share of the width: 1080 px over 2 pages gives
		// 540. The cursor is then hidden, so its later translations are not visible.
		int cursorWidth = screenWidth / PAGE_COUNT;
		tabWidth = getScreenWidth() / (float) PAGE_COUNT;
		int cursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);
		ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
		layoutParams.height = cursorHeight;
		layoutParams.width = cursorWidth;
		cursorView.setLayoutParams(layoutParams);
		cursorView.setVisibility(View.GONE);
	}

	public void moveCursor(boolean fromCurrent, int positionOffsetPixels) {
		// Moves the cursor from the cursorX snapshot, with the offset halved by integer division.
		// With tabWidth 540 and 300 px of offset: from the current tab, 0 + 150 gives 150;
		// otherwise, with cursorX at 540, 540 - (540 - 150) also gives 150.
		if (fromCurrent) {
			cursorView.setTranslationX(cursorX + (positionOffsetPixels / 2));
		} else {
			cursorView.setTranslationX(
					cursorX - (tabWidth - (positionOffsetPixels / 2)));
		}
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		neighborFragment = NeighborConversationFragment.newInstance();
		fragments.add(neighborFragment);
		managementFragment = ManagementConversationFragment.newInstance();
		fragments.add(managementFragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The null check stops the receiver from being registered again when the activity restarts
		// after onStop, because it is only unregistered in onDestroy.
		if (chatReceiver == null) {
			registerChatReceiver();
		}
	}

	private void registerChatReceiver() {
		chatReceiver = new ChatBroadcastReceiver();
		// 动态注册,邻居消息
		IntentFilter filter = new IntentFilter(
				"com.dratavex.obtain_chat_neighbor");
		CommonUtils.registerPrivateReceiver(this, chatReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当进入聊天界面的时候初始化通知栏
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
				.cancelAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EstateApplication.locationReady = false;
		unregisterReceiver(chatReceiver);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request and result codes are ignored, so any return refreshes the visible page. The
		// casts in refreshCurrentFragment depend on initFragments placing the neighbour fragment
		// at index 0 and the management fragment at 1; any exception is only logged.
		super.onActivityResult(requestCode, resultCode, data);
		refreshCurrentFragment();
	}

	private void refreshCurrentFragment() {
		try {
			// 刷新当前的fragment的获取消息通知
			if(viewPager != null && fragments != null)
			{
				int currentItem = viewPager.getCurrentItem();
				switch (currentItem) {
					case 0:
						((NeighborConversationFragment) fragments.get(currentItem)).startRefreshing();
						break;
					case 1:
						((ManagementConversationFragment) fragments.get(currentItem)).startRefreshing();
						break;
					default:
						break;
				}
			}
		} catch (Exception e) {
			logger.exception(e);
		}
	}

	/**
	 * 聊天接收消息
	 */
	class ChatBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The neighbour list is refreshed on every broadcast. A type of "1" also switches to
			// the first page.
			String type = intent.getStringExtra("type");

			neighborFragment.startRefreshing();

			if ("1".equals(type))// 更新邻居列表
			{
				viewPager.setCurrentItem(0);
			}

		}
	}

	class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Zero offsets are ignored. While dragging, the direction is judged against
			// currentTab; while settling, it is judged against lastTab, because currentTab may
			// already hold the newly selected page.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && positionOffsetPixels != 0) {
				if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {// 滑动状态
					moveCursor(currentTab == position, positionOffsetPixels);
				} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {// 滑动完成状态
					moveCursor(lastTab == position, positionOffsetPixels);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentTab = position;
			// Both labels are flipped rather than set from position. This works only while exactly
			// one of them is selected, which initViews arranges by selecting applyTabText.
			applyTabText.setSelected(!applyTabText.isSelected());
			participateTabText.setSelected(!participateTabText.isSelected());
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Every state change snapshots cursorX from currentTab and records lastTab, giving
				// moveCursor a fixed origin for the next scroll. For example, tab 1 with tabWidth
				// 540 gives a cursorX of 540.
				cursorX = currentTab * tabWidth;
				scrollState = state;
				lastTab = currentTab;
			}
		}
	}


}
