/*
 * Butter Knife view binder for NearStoreCollectActivity. bind looks up the tab layout and the view
 * pager by id in the source, casts them and assigns them to the target's fields; findRequiredView
 * fails if either view is absent. unbind sets both fields back to null.
 */
package com.dratavex.app.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class NearStoreCollectActivity$$ViewBinder<T extends NearStoreCollectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tab_times, "field 'tabTimes'");
        target.tabTimes = (TabLayout) finder.castView(view, R.id.tab_times, "field 'tabTimes'");
        view = (View) finder.findRequiredView(source, R.id.vp_get_goods, "field 'viewpage'");
        target.viewpage = (ViewPager) finder.castView(view, R.id.vp_get_goods, "field 'viewpage'");
    }

    @Override
    public void unbind(T target) {
        target.tabTimes = null;
        target.viewpage = null;
    }
}
