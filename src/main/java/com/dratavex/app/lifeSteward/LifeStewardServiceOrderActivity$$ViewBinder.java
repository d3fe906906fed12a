/*
 * Connects the tab bar and the order ViewPager of LifeStewardServiceOrderActivity to its fields by
 * id, with the finder failing when either view is missing. unbind sets both back to null so the
 * activity keeps no view references.
 */
package com.dratavex.app.lifeSteward;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class LifeStewardServiceOrderActivity$$ViewBinder<T extends LifeStewardServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_navigation, "field 'tabNavigation'");
    target.tabNavigation = finder.castView(view, R.id.tab_navigation, "field 'tabNavigation'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vpOrder'");
    target.vpOrder = finder.castView(view, R.id.vp_order, "field 'vpOrder'");
  }

  @Override public void unbind(T target) {
    target.tabNavigation = null;
    target.vpOrder = null;
  }
}
