/*
 * Connects the certification screen's views to the activity's fields and clicks. Each id is found
 * with findRequiredView, which throws if the layout lacks it, and cast to the field's type with
 * castView. The get-code, confirm and title-bar back buttons each get a DebouncingOnClickListener
 * that passes the clicked view to target.onClick, which switches on the view id. The debouncing
 * drops further clicks until the next frame, so a quick double tap fires only once. unbind clears
 * all six fields.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dratavex.R;

public class KetuoPlateNumberCertificationActivity$$ViewBinder<T extends com.dratavex.app.ketuo.KetuoPlateNumberCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewPlateNumber, "field 'textViewPlateNumber'");
    target.textViewPlateNumber = finder.castView(view, R.id.textViewPlateNumber, "field 'textViewPlateNumber'");
    view = finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
    target.textViewPhone = finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
    view = finder.findRequiredView(source, R.id.editTextAuthcode, "field 'editTextAuthcode'");
    target.editTextAuthcode = finder.castView(view, R.id.editTextAuthcode, "field 'editTextAuthcode'");
    view = finder.findRequiredView(source, R.id.buttonGetAuthcode, "field 'buttonGetAuthcode' and method 'onClick'");
    target.buttonGetAuthcode = finder.castView(view, R.id.buttonGetAuthcode, "field 'buttonGetAuthcode'");
    // The shared view variable still holds this button here, so the listener is attached before
    // view is reassigned to the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = finder.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay set on the views.
   */
  @Override
  public void unbind(T target) {
    target.textViewPlateNumber = null;
    target.textViewPhone = null;
    target.editTextAuthcode = null;
    target.buttonGetAuthcode = null;
    target.buttonConfirm = null;
    target.imageButtonTitleBarLeft = null;
  }
}
