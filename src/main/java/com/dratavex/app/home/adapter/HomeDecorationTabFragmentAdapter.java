/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order; a null
 * list gives no pages.
 */
package com.dratavex.app.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the home-decoration screens: one fragment per tab, in list order.
 */
public class HomeDecorationTabFragmentAdapter extends FragmentPagerAdapter {

	private final ArrayList<Fragment> fragments;

	public HomeDecorationTabFragmentAdapter(FragmentManager manager, ArrayList<Fragment> fragments, android.content.Context context) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same stored instance for a position; FragmentPagerAdapter calls this only
		// when the fragment for that position is not already held by the manager.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}
}
