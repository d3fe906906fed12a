/*
 * Connects OhhSmartHomeActivity to its layout. bind finds each required view by id and casts it
 * into the matching target field. It attaches click listeners built from this binder and the
 * target to the sort button, the reload text and the back button. The back button gets a listener
 * but no field. unbind nulls the seven view fields and leaves the listeners in place.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class OhhSmartHomeActivity$$ViewBinder<T extends OhhSmartHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string appears in the error findRequiredView raises when the id is missing
    // from source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight' and method 'onClick'");
    target.imageButtonTitleBarRight = finder.castView(view, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    // initViews later sets the activity itself as this button's listener, replacing this one.
    view.setOnClickListener(new OhhSmartHomeSortClickListener(this, target));
    view = finder.findRequiredView(source, R.id.main_home_recycler_view, "field 'mainHomeRecyclerView'");
    target.mainHomeRecyclerView = finder.castView(view, R.id.main_home_recycler_view, "field 'mainHomeRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view.setOnClickListener(new OhhSmartHomeReloadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data_parent, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'text_no_data'");
    target.text_no_data = finder.castView(view, R.id.textView_noOrderMsg, "field 'text_no_data'");
    view = finder.findRequiredView(source, R.id.progressBar_id, "field 'progressBarId'");
    target.progressBarId = finder.castView(view, R.id.progressBar_id, "field 'progressBarId'");
    // Only the listener is needed for this id, and the description names just the method.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "method 'onClick'");
    view.setOnClickListener(new OhhSmartHomeBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.imageButtonTitleBarRight = null;
    target.mainHomeRecyclerView = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.ll_no_data = null;
    target.text_no_data = null;
    target.progressBarId = null;
  }
}
