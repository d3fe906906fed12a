/*
 * Wires the sort-edit screen's views into the activity for ButterKnife: each required view is
 * found by id in the source and cast to its field's type, and five clickable views each get their
 * own debounced listener that forwards to the activity's onClick. unbind clears the view fields
 * again, while the listeners stay attached to the views.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class OhhSortEditSettingActivity$$ViewBinder<T extends OhhSortEditSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout; the description strings name the
   * field and method for that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_button_add_control_device, "field 'activityButtonAddControlDevice' and method 'onClick'");
    target.activityButtonAddControlDevice = (Button) finder.castView(view, R.id.activity_button_add_control_device, "field 'activityButtonAddControlDevice'");
    view.setOnClickListener(new OhhSortEditClickListener(this, target));
    // The recycler view only needs its field, so it gets no click listener.
    target.recycleView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'"), R.id.recycle_view, "field 'recycleView'");
    view = (View) finder.findRequiredView(source, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight' and method 'onClick'");
    target.imageButtonTitleBarRight = (ImageButton) finder.castView(view, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    view.setOnClickListener(new OhhSortEditAltClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.imageButton_lock, "field 'imageButtonLock' and method 'onClick'");
    target.imageButtonLock = (ImageButton) finder.castView(view, R.id.imageButton_lock, "field 'imageButtonLock'");
    view.setOnClickListener(new SortEditFirstClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onClick'");
    target.tvReload = (TextView) finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view.setOnClickListener(new SortEditSecondClickListener(this, target));
    target.llNetWorkParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'"), R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.ll_no_data = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'll_no_data'"), R.id.ll_no_data_parent, "field 'll_no_data'");
    target.text_no_data = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'text_no_data'"), R.id.textView_noOrderMsg, "field 'text_no_data'");
    // The left title-bar button has no field in the activity; only its click listener is attached.
    view = (View) finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "method 'onClick'");
    view.setOnClickListener(new SortEditThirdClickListener(this, target));
  }

  /**
   * Nulls every field that bind filled so the activity stops holding the views; the left title
   * button has no field and needs no clearing.
   */
  @Override public void unbind(T target) {
    target.activityButtonAddControlDevice = null;
    target.recycleView = null;
    target.imageButtonTitleBarRight = null;
    target.imageButtonLock = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.ll_no_data = null;
    target.text_no_data = null;
  }
}
