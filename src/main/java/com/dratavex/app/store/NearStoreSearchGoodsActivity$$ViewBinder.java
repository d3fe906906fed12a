/*
 * Binds the nine views that NearStoreSearchGoodsActivity marks with @Bind to its fields, and
 * clears them again. ButterKnife calls bind with a Finder and a source, after the layout is set,
 * then calls unbind when the binding is released. Each field gets its view by resource id.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dratavex.R;

public class NearStoreSearchGoodsActivity$$ViewBinder<T extends NearStoreSearchGoodsActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from the source, so a layout without
   * any of these ids fails here rather than later. castView then casts the view to the field's
   * declared type; the quoted string names the field in the error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'");
    target.imgReturn = finder.castView(view, R.id.img_return, "field 'imgReturn'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'");
    target.tvSearchType = finder.castView(view, R.id.tv_search_type, "field 'tvSearchType'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.ll_search_type, "field 'llSearchType'");
    target.llSearchType = finder.castView(view, R.id.ll_search_type, "field 'llSearchType'");
    view = finder.findRequiredView(source, R.id.tag_listview, "field 'tagListview'");
    target.tagListview = finder.castView(view, R.id.tag_listview, "field 'tagListview'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.ll_history_search, "field 'llHistorySearch'");
    target.llHistorySearch = finder.castView(view, R.id.ll_history_search, "field 'llHistorySearch'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target no longer holds references to
   * its views.
   */
  @Override public void unbind(T target) {
    target.imgReturn = null;
    target.edSearch = null;
    target.tvSearchType = null;
    target.imgSelect = null;
    target.llSearchType = null;
    target.tagListview = null;
    target.tvClear = null;
    target.llHistorySearch = null;
    target.ivClose = null;
  }
}
