/*
 * Hosts up to three category pages in a ViewPager under a row of tabs, with a sliding cursor
 * beneath the tabs. onCreate must run readIntentExtras, then initFragments (which needs the
 * category list), then initTabs (which creates the pager), before jumping to the requested page.
 * Each category present gets a fragment, and the tab frames and dividers for missing ones are
 * hidden. While the pager scrolls, PageChangeListener moves the cursor through moveCursor and
 * keeps one tab highlighted. It shares selectedPage, sliderOffset and the static previousPage and
 * scrollState with the activity.
 */
package com.dratavex.app.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.HomeDecorationTabFragmentAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.fragment.TabLevelOneFirstItemFragment;
import com.dratavex.app.home.fragment.TabLevelOneSecondItemFragment;
import com.dratavex.app.home.fragment.TabLevelOneThirdItemFragment;

import java.util.ArrayList;

/**
 * 装修主页
 */
public class LevelOneActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAB_COUNT = 3;
	private TextView cursorText;
	private float cursorStep;
	private float sliderOffset;
	private ViewPager viewPager;
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FrameLayout tabFrame0;
	private FrameLayout tabFrame1;
	private FrameLayout tabFrame2;
	private LinearLayout tabDivider1;
	private LinearLayout tabDivider2;

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_one_frame);
		
		// The "data" extra is required: without it, classList stays null and initFragments throws
		// at its first size check.
		readIntentExtras();
		
		initFragments();
		initTabs();
		
		// initialPage stays 0 when no "page" extra was given.
		viewPager.setCurrentItem(initialPage);
	}
	
	private String title;
	private int initialPage;
	private ArrayList<HouseholdClassEntity> classList;
	private void readIntentExtras() {
		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		}
		if (getIntent().hasExtra("data")) {
			classList = (ArrayList<HouseholdClassEntity>) getIntent().getSerializableExtra("data");
		}
		if (getIntent().hasExtra("page")) {
			initialPage = getIntent().getIntExtra("page", 0);
		}
	}

	private TabLevelOneFirstItemFragment firstFragment;
	private TabLevelOneSecondItemFragment secondFragment;
	private TabLevelOneThirdItemFragment thirdFragment;
	private void initFragments() {
		// The category at index i gets a fragment only when the list has more than i entries. For
		// example, with two categories two fragments are added, and the third tab frame and its
		// divider are hidden.
		fragments.clear();
		if (classList.size() >= 1) {
			firstFragment = new TabLevelOneFirstItemFragment();
			firstFragment.category = classList.get(0);
			fragments.add(firstFragment);
		} else {
			tabFrame0 = (FrameLayout) findView(R.id.frameLayout_tab0);
			tabFrame0.setVisibility(View.GONE);
		}
		if (classList.size() >= 2) {
			secondFragment = new TabLevelOneSecondItemFragment();
			secondFragment.category = classList.get(1);
			fragments.add(secondFragment);
		} else {
			tabFrame1 = (FrameLayout) findView(R.id.frameLayout_tab1);
			tabFrame1.setVisibility(View.GONE);
			tabDivider1 = (LinearLayout) findView(R.id.linearLayout_1);
			tabDivider1.setVisibility(View.GONE);
		}
		if (classList.size() >= 3) {
			thirdFragment = new TabLevelOneThirdItemFragment();
			thirdFragment.category = classList.get(2);
			fragments.add(thirdFragment);
		} else {
			tabFrame2 = (FrameLayout) findView(R.id.frameLayout_tab2);
			tabFrame2.setVisibility(View.GONE);
			tabDivider2 = (LinearLayout) findView(R.id.linearLayout_2);
			tabDivider2.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化tab
	 */
	private void initTabs() {
		TextView textView_title = (TextView) findView(R.id.textView_titleBarTitle);
		textView_title.setText(title);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		
		// cursor设置
		cursorText = (TextView) findView(R.id.cursor_text);
		// The cursor is always a third of the screen wide, even when fewer tabs are visible.
		// cursorWidth is rounded down while cursorStep keeps the fraction: on a 1081-pixel screen
		// the width is 360 and the step is about 360.33.
		int cursorWidth = getScreenWidth() / TAB_COUNT;
		cursorStep = getScreenWidth() / (TAB_COUNT * 1.0f);
		int cursorHeight = (int) getResources().getDimension(R.dimen.cursor_height);
		
		ViewGroup.LayoutParams params = cursorText.getLayoutParams();
		params.height = cursorHeight;
		params.width = cursorWidth;
		cursorText.setLayoutParams(params);

		TextView tab0View = (TextView) findView(R.id.textView_tab0);
		if (classList.size() >= 1) {
			tab0View.setText(classList.get(0).getTitle());
		}
		// The first tab starts highlighted, and the listener's constructor also selects tab 0.
		tab0View.setSelected(true);
		TextView tab1View = (TextView) findView(R.id.textView_tab1);
		if (classList.size() >= 2) {
			tab1View.setText(classList.get(1).getTitle());
		}
		TextView tab2View = (TextView) findView(R.id.textView_tab2);
		if (classList.size() >= 3) {
			tab2View.setText(classList.get(2).getTitle());
		}
		// 选项卡部分
		viewPager = (ViewPager) findView(R.id.viewPager_home_decoration);
		viewPager.setOffscreenPageLimit(TAB_COUNT);
		HomeDecorationTabFragmentAdapter mAdapter = new HomeDecorationTabFragmentAdapter(getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(tab0View, tab1View, tab2View));

		tab0View.setOnClickListener(this);
		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
	}

	/**
	 * 获取当前屏幕宽度
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * previousPage is static, so it is shared by every instance of this activity and outlives it.
	 */
	private int selectedPage = 0;
	private static int previousPage = 0;
	/**
	 * 先向yes，再向no滑动
	 * 
	 * @param yes
	 * @param positionOffsetPixels
	 *            当前偏差
	 */
	@SuppressLint("NewApi")
	public void moveCursor(boolean yes, int positionOffsetPixels) {
		if (yes) {
			// positionOffsetPixels / TAB_COUNT is integer division, so a page-wide swipe moves the
			// cursor by a third of that distance. For example, with cursorStep 360 and
			// sliderOffset 360 (page 1), dragging toward page 2 by 540 pixels gives 360 + 180 =
			// 540.
			cursorText.setTranslationX(sliderOffset + positionOffsetPixels / TAB_COUNT);
		} else {
			// When the reported page is the one to the left, the cursor is placed back from
			// sliderOffset. For example, at sliderOffset 360, position 0 with 810 pixels gives 360
			// - (360 - 270) = 270.
			cursorText.setTranslationX(sliderOffset - (cursorStep - positionOffsetPixels / TAB_COUNT));
		}
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_DRAGGING = 1;
	private static final int STATE_SETTLING = 2;
	/**
	 * 标尺线切换事件处理
	 */
	class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private View selectedTab;
		private TextView tab0View;
		private TextView tab1View;
		private TextView tab2View;

		public PageChangeListener(TextView tab0View, TextView tab1View,
				TextView tab2View) {
			this.tab0View = tab0View;
			this.tab1View = tab1View;
			this.tab2View = tab2View;
			selectTab(0);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// setTranslationX exists only from API level 11, so on older devices the cursor does
			// not move.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 只兼容3.0以上
				/**
				 * 当前选中跳秒的游标左边到屏幕左边的间隔 cursorStep是每次滑动游标多走的距离
				 */
				sliderOffset = selectedPage * cursorStep;
				scrollState = state;
				previousPage = selectedPage;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// A zero offset means the pager rests on a page, so there is nothing to move.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && positionOffsetPixels != 0) {// 只兼容3.0以上
				// While dragging, the direction is judged against selectedPage; while settling, it
				// is judged against previousPage, which was fixed when the state last changed.
				if (scrollState == STATE_DRAGGING) {
					moveCursor(selectedPage == position, positionOffsetPixels);
				} else if (scrollState == STATE_SETTLING) {
					moveCursor(previousPage == position, positionOffsetPixels);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPage = position;
			selectTab(position);
		}

		/**
		 * Clears the old highlight before setting the new one. A position outside 0 to 2 leaves
		 * selectedTab unchanged, so the previous tab is highlighted again.
		 */
		private void selectTab(int position) {
			if (selectedTab != null) {
				selectedTab.setSelected(false);
			}
			switch (position) {
			case 0:
				selectedTab = tab0View;
				break;
			case 1:
				selectedTab = tab1View;
				break;
			case 2:
				selectedTab = tab2View;
				break;

			default:
				break;
			}
			if (selectedTab != null) {
				selectedTab.setSelected(true);
			}
		}

	}

	/**
	 * Static like previousPage, so the last scroll state is shared by every instance.
	 */
	private static int scrollState = STATE_IDLE;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_tab0:
			// Tab taps scroll the pager smoothly to that page.
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.textView_tab1:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.textView_tab2:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		}
	}
}
