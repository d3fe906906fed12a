/*
 * Looks up the four views the recharge centre screen needs by their layout IDs, casts them to each
 * field's type and assigns them to the activity. unbind clears the same four fields. bind expects
 * the activity's layout to be inflated already, because every lookup is required.
 */
package com.dratavex.app.lifeSteward;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.indicator.CustomIndicator;

public class RechargeCentreActivity$$ViewBinder<T extends RechargeCentreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an ID is missing from the
   * layout, so each of these views must exist in activity_recharge_centre.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_title_bar_line, "field 'viewTitleBarLine'");
    target.viewTitleBarLine = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.custom_indicatior, "field 'customIndicatior'");
    target.customIndicatior = finder.castView(view, R.id.custom_indicatior, "field 'customIndicatior'");
  }

  /**
   * Nulling the fields stops the activity from holding references to views it no longer owns.
   */
  @Override public void unbind(T target) {
    target.viewTitleBarLine = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.customIndicatior = null;
  }
}
