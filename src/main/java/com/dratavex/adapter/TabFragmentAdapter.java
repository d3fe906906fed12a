/*
 * Backs the main screen's ViewPager. FragmentPagerAdapter calls getItem for a position only when
 * its FragmentManager holds no page there, and keeps the fragment after that.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main screen's tabs: one page per fragment of the caller's list, in list order. The list is
 * held, not copied.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	Context context;

	public TabFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list yields no tabs.
		return fragments == null ? 0 : fragments.size();
	}
}
