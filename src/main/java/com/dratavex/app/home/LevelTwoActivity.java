/*
 * Shows up to two style classes from the intent as swipeable tabs over a shared three-tab layout.
 * onCreate builds one fragment per class, hides the unused tabs, and keeps the tab highlight in
 * step with the pager through a page-change listener. A tap on a tab moves the pager, and the
 * pager's callback then updates the highlight.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.HomeDecorationTabFragmentAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.fragment.TabLevelTwoFirstItemFragment;
import com.dratavex.app.home.fragment.TabLevelTwoSecondItemFragment;

import java.util.ArrayList;

/**
 * 装修风格: the two style classes ("data", a list of HouseholdClassEntity) as two tabs; "page"
 * picks the tab shown first and "title" is the screen title.
 */
public class LevelTwoActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private TextView tab0View;
	private TextView tab1View;
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_one_frame);
		// A missing extra becomes an empty list, which leaves the pager with no pages instead of
		// failing.
		ArrayList<HouseholdClassEntity> classList = (ArrayList<HouseholdClassEntity>) getIntent().getSerializableExtra("data");
		if (classList == null) {
			classList = new ArrayList<HouseholdClassEntity>();
		}
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		tab0View = (TextView) findViewById(R.id.textView_tab0);
		tab1View = (TextView) findViewById(R.id.textView_tab1);
		// The layout has three tabs; the third is never used here.
		findViewById(R.id.frameLayout_tab2).setVisibility(View.GONE);
		findViewById(R.id.linearLayout_2).setVisibility(View.GONE);
		if (classList.size() >= 1) {
			TabLevelTwoFirstItemFragment first = new TabLevelTwoFirstItemFragment();
			first.category = classList.get(0);
			fragments.add(first);
			tab0View.setText(classList.get(0).getTitle());
		}
		if (classList.size() >= 2) {
			TabLevelTwoSecondItemFragment second = new TabLevelTwoSecondItemFragment();
			second.category = classList.get(1);
			fragments.add(second);
			tab1View.setText(classList.get(1).getTitle());
		} else {
			// With fewer than two classes the second tab is hidden, so only a single tab stays
			// visible.
			findViewById(R.id.frameLayout_tab1).setVisibility(View.GONE);
			findViewById(R.id.linearLayout_1).setVisibility(View.GONE);
		}
		tab0View.setOnClickListener(this);
		tab1View.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager_home_decoration);
		viewPager.setAdapter(new HomeDecorationTabFragmentAdapter(getSupportFragmentManager(), fragments, this));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Clamps the requested page to the pages that exist: page 5 with two fragments gives
		// min(5, 1) = 1; with no fragments it gives 0.
		int page = Math.min(getIntent().getIntExtra("page", 0), Math.max(fragments.size() - 1, 0));
		viewPager.setCurrentItem(page);
		// Called directly because setCurrentItem may not fire onPageSelected when the page is
		// already 0.
		selectTab(page);
	}

	private void selectTab(int position) {
		tab0View.setSelected(position == 0);
		tab1View.setSelected(position == 1);
	}

	@Override
	public void onClick(View v) {
		if (v == tab0View) {
			viewPager.setCurrentItem(0);
		} else if (v == tab1View) {
			viewPager.setCurrentItem(1);
		} else {
			// Only the title-bar back button reaches this branch.
			finish();
		}
	}
}
