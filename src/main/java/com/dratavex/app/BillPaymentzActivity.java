/*
 * Shows two payment pages in a ViewPager, property fee and other payment, with two tab headers and
 * a cursor bar beneath them. onCreate reads the title and room entity from the intent, sizes the
 * cursor, builds the fragment list, binds title, tabs and pager, then attaches back and tab
 * listeners. initFragments must run before initViews, because the pager adapter reads the
 * fragments list as soon as it is set. updateTabSelection and moveCursor are exposed so that tab
 * highlight and cursor position can follow page changes after setup.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.fragment.OtherPaymentFragment;
import com.dratavex.app.fragment.PropertyPayCostFragment;
import com.dratavex.entity.BillRoomListEntity;

import java.util.ArrayList;
import java.util.Locale;

// Activity for bill payment (tabs: property fee / other payment).
public class BillPaymentzActivity extends FragmentActivity {

	/**
	 * Tab indices equal fragment positions in the fragments list: 0 is the property fragment and 1
	 * is the other-payment fragment.
	 */
	private static final int TAB_ZERO = 0;
	private static final int TAB_ONE = 1;
	private static final int TAB_TWO = 2;
	/**
	 * With only two pages, a limit of 2 keeps both fragments attached, so switching tabs never
	 * recreates them.
	 */
	private static final int OFFSCREEN_PAGE_LIMIT = 2; // keep two fragments cached
	PropertyPayCostFragment propertyFragment;
	OtherPaymentFragment otherFragment;
	/**
	 * Page order follows insertion order in initFragments, and the adapter indexes straight into
	 * this list.
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private ImageButton backButton; // 返回
	private TextView titleView;
	private FrameLayout tabLayout0, tabLayout1;
	private TextView tabText0, tabText1, cursorView;
	ViewPager viewPager;
	/**
	 * screenHalfWidth is set in initCursor; moveCursor adds its offsets to cursorBaseX, which
	 * starts at the float default of 0.
	 */
	float screenHalfWidth, cursorBaseX;

	/**
	 * Being static, these values are shared by every instance of this activity and outlive any one
	 * of them.
	 */
	static int scrollState;
	static int selectedPage = 0;
	static int lastSelectedPage = 0;

	private String titleText = "账单缴费";
	private BillRoomListEntity roomEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bill_payment);
		// A missing title extra makes getStringExtra return null rather than throw, and initViews
		// then falls back to the default title; roomEntity may likewise be null when passed to the
		// property fragment.
		try {
			titleText = getIntent().getStringExtra("title");
			roomEntity = (BillRoomListEntity) getIntent().getSerializableExtra("entity");
		} catch (Exception e) {
		}

		// initCursor must run before any moveCursor call, since it sets screenHalfWidth; initViews
		// must run before initBackListener, which uses backButton.
		initCursor(); // 初始化光标
		initFragments(); // 初始化fragment
		initViews(); // 初始化标题栏
		initBackListener(); // 标题栏返回键的监听事件
		initTabListeners(); // 初始化标签栏的监听

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initBackListener() {
		backButton.setOnClickListener(new BillPaymentzBackListener(this));
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * cursor初始化
	 */
	public void initCursor() {
		cursorView = (TextView) findViewById(R.id.cursor_text);
		// The cursor spans exactly one of the two tabs; on a 1080 px screen it is 540 px wide and
		// screenHalfWidth is 540.0.
		int cursorWidth = getScreenWidth() / 2; // 光标宽度
		screenHalfWidth = getScreenWidth() / 2.0f; // 屏幕一半的宽度
		// getDimension returns pixels as a float, and the cast truncates any fraction.
		int barHeight = (int) getResources().getDimension(R.dimen.cursor_height);
		ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
		layoutParams.height = barHeight;
		layoutParams.width = cursorWidth;
		cursorView.setLayoutParams(layoutParams);
	}

	private void initTabListeners() {
		tabLayout0 = (FrameLayout) findViewById(R.id.pay_fl_tab0);
		tabLayout1 = (FrameLayout) findViewById(R.id.pay_fl_tab1);
		tabLayout0.setOnClickListener(new BillPaymentzFirstTabListener(this));
		tabLayout1.setOnClickListener(new BillPaymentzSecondTabListener(this));
	}

	private void initFragments() {
		propertyFragment = PropertyPayCostFragment.newInstance(roomEntity);
		fragments.add(propertyFragment);
		otherFragment = OtherPaymentFragment.newInstance();
		fragments.add(otherFragment);
	}

	/**
	 * Any index other than 0 or 1 leaves both tab texts unchanged.
	 */
	final void updateTabSelection(int index) {
		if (index == TAB_ZERO) {
			tabText0.setSelected(true);
			tabText1.setSelected(false);
		} else if (index == TAB_ONE) {
			tabText0.setSelected(false);
			tabText1.setSelected(true);
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		// Both a null and an empty extra fall back to the default title.
		if (titleText != null && !titleText.equals("")) {
			titleView.setText(titleText);
		} else {
			titleView.setText("账单缴费");
		}
		tabText0 = (TextView) findViewById(R.id.pay_tabtext0);
		// Tab 0 is marked selected up front because the pager opens on page 0.
		tabText0.setSelected(true);
		tabText1 = (TextView) findViewById(R.id.pay_tabtext1);

		viewPager = (ViewPager) findViewById(R.id.pay_pager);
		viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
		viewPager.setAdapter(new BillPaymentPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new BillPaymentzPageChangeListener(this));

	}

	/**
	 * 光标移动：向右时偏移 currentX / 2，向左时偏移 -(screenHalfWidth - currentX / 2)
	 */
	@SuppressLint("NewApi")
	public void moveCursor(boolean toRight, int currentX) {

		// Integer halving drops odd pixels. With cursorBaseX 0 and screenHalfWidth 540, moving
		// right at currentX 401 gives 0 + 200 = 200, and moving left at currentX 400 gives 0 -
		// (540 - 200) = -340.
		if (toRight) {
			cursorView.setTranslationX(cursorBaseX + currentX / 2);
		} else {
			cursorView.setTranslationX(cursorBaseX - (screenHalfWidth - currentX / 2));
		}
	}

	/**
	 * Serves the activity's fragments list by position, so the page count always equals the list
	 * size.
	 */
	class BillPaymentPagerAdapter extends FragmentPagerAdapter {
		public BillPaymentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault(); // Use the current locale.
			switch (position) {
			case TAB_ZERO:
				// Titles are upper-cased in the default locale; any position past 1 gets a null
				// title.
				return getString(R.string.property_pay_cost).toUpperCase(l);
			case TAB_ONE:
				return getString(R.string.other_payment).toUpperCase(l);
			}
			return null;
		}

	}

}
