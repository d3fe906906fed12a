/*
 * One of three forwarders of this form for the verification-number screen: a debounced click
 * reaches the activity's onClick with its view, so any behaviour for that view lives there, not
 * here.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VerificationNumberSecondClickListener extends DebouncingOnClickListener {
  final HaoEnVerificationNumberActivity$$ViewBinder binder;

  final HaoEnVerificationNumberActivity activity;

  VerificationNumberSecondClickListener(HaoEnVerificationNumberActivity$$ViewBinder binder,
      HaoEnVerificationNumberActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
