/*
 * Binds the order-list activity's tab strip and pager views into the target's fields by resource
 * id in bind, which fails if either required view is missing. It nulls both fields again in
 * unbind.
 */
package com.dratavex.app.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class NearStoreOrderActivity$$ViewBinder<T extends NearStoreOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_store, "field 'tabStore'");
        target.tabStore = finder.castView(view, R.id.tab_store, "field 'tabStore'");
        view = finder.findRequiredView(source, R.id.vp_store_order, "field 'vpStoreOrder'");
        target.vpStoreOrder = finder.castView(view, R.id.vp_store_order, "field 'vpStoreOrder'");
    }

    /**
     * Clears only the two fields set in bind, so the target stops referencing its views after
     * teardown.
     */
    @Override public void unbind(T target) {
        target.tabStore = null;
        target.vpStoreOrder = null;
    }
}
