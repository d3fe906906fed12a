/*
 * Pages through a caller-owned list of image fragments, one page per entry; getCount and getItem
 * read that list directly, so changes to it show after notifyDataSetChanged.
 */
package com.dratavex.widget.selectimagehelper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dratavex.widget.selectimagehelper.fragment.LoadImageFragment;

import java.util.ArrayList;

public class LoadImageAdapter extends FragmentStatePagerAdapter {

    private ArrayList<LoadImageFragment> fragments;
    private boolean refresh;

    public LoadImageAdapter(FragmentManager fm, ArrayList<LoadImageFragment> data, boolean refresh) {
        super(fm);
        this.refresh = refresh;
        this.fragments = data;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // With refresh on, every page reports POSITION_NONE, so each notifyDataSetChanged drops
        // and rebuilds all pages instead of keeping existing ones.
        if (refresh) return POSITION_NONE;
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
