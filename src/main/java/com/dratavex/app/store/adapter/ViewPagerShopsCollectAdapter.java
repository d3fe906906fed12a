/*
 * Pager adapter over a given list of fragments, with page titles read by position from a parallel
 * titles list. Because FragmentStatePagerAdapter is used, pages that leave the window can have
 * their fragment state saved and their views dropped.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerShopsCollectAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<String> titles;
    private List<Fragment> fragments;

    public ViewPagerShopsCollectAdapter(Context context, FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed like the fragments, so the titles list must be at least as long as the fragment
        // list.
        return titles.get(position);

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
