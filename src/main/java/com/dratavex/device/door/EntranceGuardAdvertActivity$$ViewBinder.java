/*
 * Binds the two image views of EntranceGuardAdvertActivity for ButterKnife. bind finds the views
 * with ids iv_close and iv_advert in the source and assigns them to the target's fields, failing
 * if either is missing; unbind clears both fields.
 */
package com.dratavex.device.door;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class EntranceGuardAdvertActivity$$ViewBinder<T extends EntranceGuardAdvertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert'");
    target.ivAdvert = finder.castView(view, R.id.iv_advert, "field 'ivAdvert'");
  }

  @Override public void unbind(T target) {
    target.ivClose = null;
    target.ivAdvert = null;
  }
}
