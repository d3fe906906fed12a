/*
 * Shows two fragments in a swipeable pager under two tab labels, with an underline half the screen
 * wide that slides as the pager scrolls. Scroll-state changes record a base offset and the current
 * state, and scroll events then move the underline by half the pager's pixel offset from that
 * base. Page selection and tab taps keep the highlighted label in step with the pager. Page and
 * scroll state live in static fields, so they are shared by every instance of this activity.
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
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.HomeDecorationTabFragmentAdapter;
import com.dratavex.app.home.fragment.TabDecoratePlanFragment;
import com.dratavex.app.home.fragment.TabHouseholdFragment;

import java.util.ArrayList;

/**
 * 家居装饰
 */
public class HomeDecorationActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static, so these values carry over between instances of the activity.
	 */
	private static int currentPage = 0;
	private static int previousPage = 0;
	private ViewPager viewPager;
	private TabDecoratePlanFragment planFragment;//搭配方案
	private TabHouseholdFragment householdFragment;//家居百科
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TextView cursorText;//下划线位置
	private float cursorBaseX;
	/**
	 * Half the screen width in pixels; a 1080 px screen gives 540.
	 */
	private float tabWidth;// tabWidth即两个Tab切换位移的距离
	/**
	 * Used as the offscreen page limit; with only two fragments, both pages stay retained.
	 */
	private static final int SECOND_TAB_INDEX = 2;
	// Viewpager页面的状态
	private static final int SCROLL_IDLE = 0;// 静止
	private static final int SCROLL_DRAGGING = 1;// 被拖动
	private static final int SCROLL_SETTLING = 2;// 自动滑向目标位置
	private static int scrollState;// 滚动的状态

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_decoration_frame);
		initFragments();
		initViews();
	}
	// 初始化Fragment
	private void initFragments() {
		// Clearing first fixes the order: index 0 is the plan fragment and index 1 the household
		// fragment, matching tab0 and tab1 in onClick.
		fragments.clear();
		planFragment = new TabDecoratePlanFragment();//搭配方案
		fragments.add(planFragment);
		householdFragment = new TabHouseholdFragment();//家居百科
		fragments.add(householdFragment);
	}
	
	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle))
				.setText("家居装饰--家装新时尚");
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		cursorText = (TextView) findView(R.id.cursor_text);
		// The cursor width is integer half the screen while tabWidth keeps the fraction; a 1081 px
		// screen gives 540 and 540.5.
		int width = getScreenWidth()/2;
		tabWidth =getScreenWidth()/2.0f;
		int height = (int) getResources().getDimension(R.dimen.cursor_height);
		ViewGroup.LayoutParams layoutParams = cursorText.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		cursorText.setLayoutParams(layoutParams);

		TextView tab1 = (TextView) findView(R.id.textView_tab0);
		tab1.setSelected(true);
		TextView tab2 = (TextView) findView(R.id.textView_tab1);

		viewPager = (ViewPager) findView(R.id.viewPager_home_decoration);
		viewPager.setOffscreenPageLimit(SECOND_TAB_INDEX);
		HomeDecorationTabFragmentAdapter pagerAdapter = new HomeDecorationTabFragmentAdapter(
				getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(tab1, tab2));
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}
	/**
	 * Viewpager滑动，让游标也动起来
	 */
	@SuppressLint("NewApi")
	public void moveCursor(boolean isLeftScroll, int offsetPixels) {
		// offsetPixels / 2 is integer division; with tabWidth 540 and an offset of 540, a left
		// scroll gives base + 270 and the other branch gives base − (540 − 270) = base − 270.
		if (isLeftScroll) {
			cursorText.setTranslationX(cursorBaseX + offsetPixels / 2);
		} else {
			cursorText.setTranslationX(cursorBaseX - (tabWidth - offsetPixels/ 2));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_tab0:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.textView_tab1:
			viewPager.setCurrentItem(1, true);
			break;

		default:
			break;
		}
	}

	/**
	 * ViewPager页面切换监听器
	 */
	class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

			private TextView tab1Text ;
	        private TextView tab2Text ;
	        private View selectedTab;

		public TabPageChangeListener(TextView tab1Text, TextView tab2Text) {
			super();
			this.tab1Text = tab1Text;
			this.tab2Text = tab2Text;
			// Selecting tab 0 here points selectedTab at the first label, which initViews already
			// marked selected.
			selectTab(0);
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// setTranslationX needs API 11, so both scroll callbacks do nothing below that level,
			// matching the NewApi suppression on moveCursor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// A zero offset means the pager rests on a page, so there is nothing to move.
				if (positionOffsetPixels == 0)
					return;
				// While dragging, direction is judged against currentPage; while settling, against
				// the previousPage snapshot taken at the last state change.
				if (scrollState == SCROLL_DRAGGING) {
					moveCursor(currentPage == position, positionOffsetPixels);
				} else if (scrollState == SCROLL_SETTLING) {
					moveCursor(previousPage == position, positionOffsetPixels);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Each state change resets the base to currentPage times tabWidth and copies
				// currentPage into previousPage before the next scroll events arrive.
				cursorBaseX = currentPage * tabWidth;
				scrollState = state;
				previousPage = currentPage;
			}
		}
		
		private void selectTab(int position) {
			// A position other than 0 or 1 leaves selectedTab unchanged, so the same tab is
			// deselected and then selected again.
			if (selectedTab != null) {
				selectedTab.setSelected(false);
			}
			switch (position) {
			case 0:				
				selectedTab = tab1Text;				
				break;
			case 1:			
				selectedTab = tab2Text;					
				break;
			}
			if (selectedTab != null) {
				selectedTab.setSelected(true);
			}
		}
	}

}
