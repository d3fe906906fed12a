/*
 * Serves a fixed list of fragments to a ViewPager by position; FragmentPagerAdapter keeps created
 * fragments in the FragmentManager, so getItem is asked for a page only when it is first created.
 */
package com.dratavex.app.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TescoOrderViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TescoOrderViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
