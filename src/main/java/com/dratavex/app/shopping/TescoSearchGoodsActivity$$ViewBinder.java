/*
 * Looks up each of the nine views the search page needs in the given source by resource id, casts
 * it to its field's type and stores it on the activity. Unbind sets the same nine fields back to
 * null. ButterKnife.bind in the activity drives bind, so the fields can be used only after that
 * call.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TescoSearchGoodsActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoSearchGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is absent from the
   * layout, so a layout missing any of these ids stops binding at that view and leaves the later
   * fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Clearing the fields drops the activity's references to its views; any use of them after this
   * sees null.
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
