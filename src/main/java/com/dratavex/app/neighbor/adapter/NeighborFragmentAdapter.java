/*
 * Feeds a ViewPager from a fixed list of fragments. Position n returns the list's nth fragment,
 * and the page count is the list's size.
 */
package com.dratavex.app.neighbor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen, one fragment each, in the order of the list.
 */
public class NeighborFragmentAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public NeighborFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing on
		// size().
		return fragments == null ? 0 : fragments.size();
	}
}
