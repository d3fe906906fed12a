/*
 * Shows the user's saved merchants, posts, goods and shops as four swipeable pages under a
 * scrolling row of radio-button tabs. Tabs and pages share one index: tab i gets id i, and page i
 * is built by the pager's getItem. SaveCheckedChangeListener handles tab checks and
 * SavePageChangeListener handles page swipes. Both are given this activity, so they can reach
 * tabGroup, tabScroll, indicatorView, viewPager and indicatorOffset.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.fragment.MySaveBusinessFragment;
import com.dratavex.app.store.fragment.NearStoreGoodsCollectFragment;
import com.dratavex.app.store.fragment.NearStoreShopsCollectFragment;
import com.dratavex.app.store.fragment.TiezsCollectFragment;

/**
 * 我的收藏：商家、帖子、商品、店铺四个标签页。标签的 id 等于它的位置，供 SaveCheckedChangeListener
 * 按 id 取标签；滑动页面时 SavePageChangeListener 点击对应标签。
 */
public class MySaveActivity extends FragmentActivity {

	/**
	 * Its length sets both the number of tabs and getCount, so a new tab needs a title here and a
	 * case in getItem.
	 */
	static final String[] TAB_TITLES = { "商家", "帖子", "商品", "店铺" };

	RadioGroup tabGroup;
	HorizontalScrollView tabScroll;
	ImageView indicatorView;
	ViewPager viewPager;
	/** Left edge the indicator was last moved to. */
	float indicatorOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_save);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("我的收藏");
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(new SaveBackClickListener(this));
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup_save);
		tabScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_save);
		indicatorView = (ImageView) findViewById(R.id.imageView_save_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewPager_save);

		// This converts 90dp to pixels; at a display density of 2.0, each tab is 180 pixels wide.
		int tabWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
				getResources().getDisplayMetrics());
		for (int i = 0; i < TAB_TITLES.length; i++) {
			RadioButton tab = new RadioButton(this);
			tab.setId(i);
			tab.setText(TAB_TITLES[i]);
			tab.setGravity(Gravity.CENTER);
			// A transparent button drawable hides the radio circle, so only the text shows.
			tab.setButtonDrawable(android.R.color.transparent);
			tabGroup.addView(tab, new RadioGroup.LayoutParams(tabWidth, RadioGroup.LayoutParams.MATCH_PARENT));
		}
		tabGroup.setOnCheckedChangeListener(new SaveCheckedChangeListener(this));

		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new MySaveBusinessFragment();
				case 1:
					return new TiezsCollectFragment();
				case 2:
					return new NearStoreGoodsCollectFragment();
				default:
					// Any position of 3 or more gets the shops page, and getCount keeps the pager
					// at four pages.
					return new NearStoreShopsCollectFragment();
				}
			}

			@Override
			public int getCount() {
				return TAB_TITLES.length;
			}
		});
		// Both listeners are attached before the next line checks the first tab, so that initial
		// check goes through SaveCheckedChangeListener like a user tap.
		viewPager.setOnPageChangeListener(new SavePageChangeListener(this));
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}
}
