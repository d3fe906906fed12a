/*
 * Binds the order search screen's title button, search box, cancel button, result list and clear
 * control into the activity, and nulls them on unbind. viewClose is taken as a plain View, so it
 * skips the castView type check. The other four fields are looked up and cast to their declared
 * widget types, failing at bind time if an id is missing.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TescoOrderSearchActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ibTitleBarLeft = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_titleBarLeft, "field 'ibTitleBarLeft'"), R.id.ib_titleBarLeft, "field 'ibTitleBarLeft'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.btCancel = (Button) finder.castView((View) finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'"), R.id.bt_cancel, "field 'btCancel'");
    target.lvOrder = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'"), R.id.lv_order, "field 'lvOrder'");
    target.viewClose = (View) finder.findRequiredView(source, R.id.view_close, "field 'viewClose'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the five fields bind set, releasing the activity's hold on the views.
    target.ibTitleBarLeft = null;
    target.etSearch = null;
    target.btCancel = null;
    target.lvOrder = null;
    target.viewClose = null;
  }
}
