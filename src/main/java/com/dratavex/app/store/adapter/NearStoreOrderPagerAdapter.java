/*
 * Supplies a fixed list of order fragments to a ViewPager, with the page count equal to the list
 * size. createTabView builds a custom tab view for a page, taking its label from the titles array.
 * An index is read from both lists, so the titles array needs an entry for each tab index used.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.fragment.NearStoreOrderFragment;

import java.util.List;

public class NearStoreOrderPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] titles;
    private List<NearStoreOrderFragment> fragments;

    public NearStoreOrderPagerAdapter(FragmentManager fm, List<NearStoreOrderFragment> fragments, Context context, String[] titles) {
        super(fm);
        this.context = context;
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

    /**
     * 创建自定义Tab的View
     *
     * @param index 标题索引
     * @return 自定义Tab的View
     */
    public View createTabView(final int index) {
        // Inflated without a parent, so the caller attaches the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_store_order_custom_view, null);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        // Each new tab starts unselected.
        tv.setSelected(false);
        tv.setText(titles[index]);
        return view;
    }

}
