/*
 * Connects EmptyLayout's seven view fields to views inside a source view for ButterKnife. bind
 * looks each view up by id, casts it to the field's type and stores it, and unbind clears the same
 * fields. The ids and field names here must stay in step with the @Bind annotations in
 * EmptyLayout.
 */
package com.dratavex.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class EmptyLayout$$ViewBinder<T extends EmptyLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, with the quoted field
    // description in its message.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = finder.findRequiredView(source, R.id.tv_hint_two, "field 'tvHintTwo'");
    target.tvHintTwo = finder.castView(view, R.id.tv_hint_two, "field 'tvHintTwo'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.iv_hint, "field 'ivHint'");
    target.ivHint = finder.castView(view, R.id.iv_hint, "field 'ivHint'");
  }

  /**
   * Drops the references so that the target holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHint = null;
    target.tvHintTwo = null;
    target.button = null;
    target.loadingView = null;
    target.llEmpty = null;
    target.emptyView = null;
    target.ivHint = null;
  }
}
