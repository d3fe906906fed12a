/*
 * Pager adapter that shows the caller's list of fragments, one page per fragment.
 */
package com.dratavex.app.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per fragment of the caller's list, in list order.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * The caller's list is kept as given, not copied, so changes to that list show after the
	 * adapter is told its data changed.
	 */
	private final ArrayList<Fragment> fragments;

	public CommonFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/** Each fragment its own id, so that a new list of fragments (another service type) is shown, not the old pages under the same positions. */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so getItem is never asked for a position.
		return fragments == null ? 0 : fragments.size();
	}
}
