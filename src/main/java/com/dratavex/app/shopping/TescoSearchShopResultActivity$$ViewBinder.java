/*
 * Connects the fourteen annotated view fields of TescoSearchShopResultActivity to views looked up
 * by resource id in source, and clears them again. bind looks up each id with findRequiredView and
 * casts it to the field's type with castView, so a layout that lacks one of these ids, or holds a
 * view of another type there, fails the bind instead of leaving a null field. unbind sets the same
 * fields back to null so that the activity no longer holds those views.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TescoSearchShopResultActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoSearchShopResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every field. Each pair of lines finds one id and stores
   * the cast result. The quoted field description is only used in the error raised when that id is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'");
    target.imgReturn = finder.castView(view, R.id.img_return, "field 'imgReturn'");
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'");
    target.tvSearchType = finder.castView(view, R.id.tv_search_type, "field 'tvSearchType'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.ll_search_type, "field 'llSearchType'");
    target.llSearchType = finder.castView(view, R.id.ll_search_type, "field 'llSearchType'");
    view = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
    target.edSearch = finder.castView(view, R.id.ed_search, "field 'edSearch'");
    // lvRefresh is the pull-to-refresh wrapper; the activity later takes the inner ListView from
    // it for the adapter, the footer and the listeners.
    view = finder.findRequiredView(source, R.id.lv_refresh, "field 'lvRefresh'");
    target.lvRefresh = finder.castView(view, R.id.lv_refresh, "field 'lvRefresh'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    target.rlShoppingCart = finder.castView(view, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    view = finder.findRequiredView(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    target.tvNoDataHint = finder.castView(view, R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * It must null exactly the fields that bind sets. A field added to bind but left out here keeps
   * its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.imgReturn = null;
    target.tvSearchType = null;
    target.imgSelect = null;
    target.llSearchType = null;
    target.edSearch = null;
    target.lvRefresh = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
    target.tvCount = null;
    target.rlShoppingCart = null;
    target.tvNoDataHint = null;
    target.llLoading = null;
  }
}
