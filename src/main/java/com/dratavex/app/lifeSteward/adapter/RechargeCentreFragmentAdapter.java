/*
 * Serves pager pages and tab titles from two parallel lists indexed by position. The page count
 * comes from the fragment list only, so the title list needs at least as many entries, or
 * getPageTitle throws IndexOutOfBoundsException.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RechargeCentreFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public RechargeCentreFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        // Stores the caller's lists directly, so later changes to those lists change what the
        // adapter returns.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
