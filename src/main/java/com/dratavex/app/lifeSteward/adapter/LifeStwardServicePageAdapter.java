/*
 * Feeds a fixed list of fragments and their tab titles to a ViewPager through
 * FragmentStatePagerAdapter. The page count comes from the fragment list and titles are looked up
 * by the same index, so titles needs at least as many entries as fragments.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 生活管家服务页面适配器
 */
public class LifeStwardServicePageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;
    private String[] titles;

    public LifeStwardServicePageAdapter(FragmentManager manager, ArrayList<Fragment> fragments, String[] titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
