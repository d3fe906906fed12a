/*
 * Backs a tabbed ViewPager whose titles come from each channel's name and whose pages come from a
 * parallel fragment list. One position indexes both lists and the count follows the fragments, so
 * the two lists must line up.
 */
package com.dratavex.app.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dratavex.app.shopping.entity.TescoHomeSpecialEnity;

import java.util.List;

public class TescoTopicsPagerAdapter extends FragmentStatePagerAdapter {

	private List<TescoHomeSpecialEnity> channels;
	private List<Fragment> fragments;

	public TescoTopicsPagerAdapter(FragmentManager fm, List<TescoHomeSpecialEnity> channels, List<Fragment> fragments) {
		super(fm);
		this.channels = channels;
		this.fragments = fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return channels.get(position).getChannel_name();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
