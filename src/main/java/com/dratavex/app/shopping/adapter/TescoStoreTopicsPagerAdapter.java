/*
 * Pairs a list of styled titles with a list of topic fragments for a tabbed ViewPager. One
 * position indexes both lists, so they must share length and order, and the page count follows the
 * fragment list.
 */
package com.dratavex.app.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Spanned;

import com.dratavex.app.shopping.fragment.TescoStoreTopicFragment;

import java.util.List;

public class TescoStoreTopicsPagerAdapter extends FragmentStatePagerAdapter {

    private List<Spanned> titles;
    private List<TescoStoreTopicFragment> fragments;

    @Override
    public Fragment getItem(int position) {
    	return getFragment(position);
    }

    public TescoStoreTopicsPagerAdapter(FragmentManager fm, List<Spanned> titles, List<TescoStoreTopicFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    
    /**
     * Returns the typed fragment straight from the list, the same object getItem hands to the
     * state adapter.
     */
    public TescoStoreTopicFragment getFragment(int position) {
    	return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
