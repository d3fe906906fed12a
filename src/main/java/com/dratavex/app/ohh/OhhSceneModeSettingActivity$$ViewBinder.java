/*
 * Connects OhhSceneModeSettingActivity to its layout. bind finds each required view by id and
 * casts it into the matching target field. It also hooks the back button and the save text to
 * click listeners built from this binder and the target. unbind nulls the three view fields, so
 * the target must not touch them afterwards.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class OhhSceneModeSettingActivity$$ViewBinder<T extends OhhSceneModeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so the
    // layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    view.setOnClickListener(new OhhSceneModeBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.textView_titleBarRight, "field 'textViewTitleBarRight' and method 'onClick'");
    target.textViewTitleBarRight = finder.castView(view, R.id.textView_titleBarRight, "field 'textViewTitleBarRight'");
    // initViews later sets the activity itself as this view's click listener, replacing this one.
    view.setOnClickListener(new OhhSceneModeSaveClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageButtonTitleBarLeft = null;
    target.textViewTitleBarRight = null;
  }
}
