/*
 * Hosts the chart pages: a ViewPager of eight TabYCChartDetailFragment instances, one per tab
 * title, paired with a TabLayout. The page at index j is built with chartIndex j, so the title
 * order must match the measurement order the detail fragment uses, starting with BMI. Pages live
 * in the child fragment manager. The fragments list is shared with FragmentAdapter, which swaps in
 * restored instances.
 */
package com.dratavex.device.yunchen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class TabYCChartFragment extends Fragment {

	public List<Fragment> fragments;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private Activity activity;
	private boolean pending;
	private DrawerLayout drawer;

	private UserPreferences userManager;


	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_yc_data_chart,
				container, false);
		userManager = UserPreferences.getInstance(getActivity());
		initViews(view);
		return view;
	}

	public void onRefresh() {

	}

	public void onReload() {

	}

	private void initViews(View view) {

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tabLayout = (TabLayout) view.findViewById(R.id.tabs);

		List<String> titles = new ArrayList<String>();
		titles.add("BMI");
		titles.add("脂肪");
		titles.add("水分");
		titles.add("肌肉");
		titles.add("骨骼");
		titles.add("基础代谢率");
		titles.add("内脏脂肪");
		titles.add("身体年龄");
		
		// titles.size() sets both the tab count and the page count, so a title added here also
		// gets a page.
		for (int j = 0; j < titles.size(); j++) {

			tabLayout.addTab(tabLayout.newTab().setText(titles.get(j)));

		}

		fragments = new ArrayList<Fragment>();
		for (int j = 0; j < titles.size(); j++) {

			fragments.add(new TabYCChartDetailFragment(j));

		}

		FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),
				fragments, titles);

		viewPager.setAdapter(adapter);
		// setupWithViewPager fills the tabs from the adapter's page titles, replacing the tabs
		// added in the loop above.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(adapter);

		bindPageListener();

	}

	private void bindPageListener() {
		viewPager.addOnPageChangeListener(new ChartPageListener(this));

	}

}
