/*
 * Connects four views of the LifeStewardOrderType screen to its fields. bind looks up each id in
 * the given source, has the finder fail when a view is absent, and casts the view to the field's
 * type. unbind clears the same four fields so the activity holds no views after teardown.
 */
package com.dratavex.app.lifeSteward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class LifeStewardOrderType$$ViewBinder<T extends LifeStewardOrderType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the finder's error message when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.ry_view, "field 'ryView'");
    target.ryView = finder.castView(view, R.id.ry_view, "field 'ryView'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  @Override public void unbind(T target) {
    target.ryView = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
  }
}
