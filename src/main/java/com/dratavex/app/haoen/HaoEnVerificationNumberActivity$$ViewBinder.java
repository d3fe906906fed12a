/*
 * Connects HaoEnVerificationNumberActivity to its inflated layout. bind looks up five required
 * views and casts each into the matching activity field. It also gives the title-bar back button,
 * the get-code button and the confirm button listeners that forward the click to the activity's
 * onClick. unbind clears the same five fields, so the activity must not use them afterwards.
 */
package com.dratavex.app.haoen;

import android.view.View;

import com.dratavex.R;

public class HaoEnVerificationNumberActivity$$ViewBinder<T extends com.dratavex.app.haoen.HaoEnVerificationNumberActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is missing from the
    // layout, so layout ids and these lookups must match.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable step, so a quick double tap reaches onClick once.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View v
          ) {
            target.onClick(
              v
            );
          }
        });
    view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    target.textViewTitleBarTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onClick'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View v
          ) {
            target.onClick(
              v
            );
          }
        });
    view = finder.findRequiredView(source, R.id.confirm_registration, "field 'confirmRegistration' and method 'onClick'");
    target.confirmRegistration = finder.castView(view, R.id.confirm_registration, "field 'confirmRegistration'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View v
          ) {
            target.onClick(
              v
            );
          }
        });
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.imageButtonTitleBarLeft = null;
    target.textViewTitleBarTitle = null;
    target.verificationCode = null;
    target.getVerificationCode = null;
    target.confirmRegistration = null;
  }
}
