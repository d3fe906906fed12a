/*
 * Feeds a ViewPager from a fragment list the caller owns. FragmentPagerAdapter asks getItem for a
 * page only when the given FragmentManager has none for that position yet, and keeps it there
 * after that.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tabbed screen, one per fragment of the caller's list, in list order. The list is
 * held, not copied.
 */
public class ActivityFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	Context context;

	public ActivityFragmentPagerAdapter(Context context, ArrayList<Fragment> fragments,
			FragmentManager fm) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list means no pages instead of an exception.
		return fragments == null ? 0 : fragments.size();
	}
}
