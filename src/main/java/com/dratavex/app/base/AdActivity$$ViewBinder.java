/*
 * Binds AdActivity's ad image and countdown view by resource id. No listeners are attached here;
 * AdActivity adds them itself after binding.
 */
package com.dratavex.app.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class AdActivity$$ViewBinder<T extends com.dratavex.app.base.AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_ads, "field 'ivAds'");
    target.ivAds = finder.castView(view, R.id.iv_ads, "field 'ivAds'");
    view = finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countDownView, "field 'countDownView'");
  }

  /**
   * Clears both fields so the activity no longer points at its views.
   */
  @Override public void unbind(T target) {
    target.ivAds = null;
    target.countDownView = null;
  }
}
