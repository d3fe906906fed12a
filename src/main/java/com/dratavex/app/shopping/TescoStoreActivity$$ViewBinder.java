/*
 * Connects the store activity's annotated view fields to the views of its inflated layout, and
 * later clears them. bind finds each field's view by resource id, casts it to the field's declared
 * type and stores it on the target, and unbind sets the same fields back to null. Both methods
 * cover the same fields, so a field added to one must also be added to the other. Activity code
 * that reads these fields must run after bind.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The generic bound lets this binder also serve subclasses of the activity, because every field it
 * writes is declared on the activity.
 */
public class TescoStoreActivity$$ViewBinder<T extends TescoStoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, which is the activity when
   * ButterKnife.bind(this) is used. Each lookup throws if its id is missing from the layout, and
   * the error names the field in its description string, so a layout without one of these ids
   * fails at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns the view for the id. castView then converts it to the field's type
    // and fails with the same description if the layout declares a different view class.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    target.imageButtonTitleBarRight = finder.castView(view, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    view = finder.findRequiredView(source, R.id.iv_store_cover, "field 'ivStoreCover'");
    target.ivStoreCover = finder.castView(view, R.id.iv_store_cover, "field 'ivStoreCover'");
    view = finder.findRequiredView(source, R.id.iv_store_logo, "field 'ivStoreLogo'");
    target.ivStoreLogo = finder.castView(view, R.id.iv_store_logo, "field 'ivStoreLogo'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.rl_store_favorite, "field 'rlStoreFavorite'");
    // There is no castView here because rlStoreFavorite is declared as a plain View, so the found
    // view is assigned as it is. The layout element may therefore be of any view class.
    target.rlStoreFavorite = view;
    view = finder.findRequiredView(source, R.id.iv_store_favorite, "field 'ivStoreFavorite'");
    target.ivStoreFavorite = finder.castView(view, R.id.iv_store_favorite, "field 'ivStoreFavorite'");
    view = finder.findRequiredView(source, R.id.tv_store_notification, "field 'tvStoreNotification'");
    target.tvStoreNotification = finder.castView(view, R.id.tv_store_notification, "field 'tvStoreNotification'");
    view = finder.findRequiredView(source, R.id.rv_store_voucher, "field 'rvStoreVoucher'");
    target.rvStoreVoucher = finder.castView(view, R.id.rv_store_voucher, "field 'rvStoreVoucher'");
    view = finder.findRequiredView(source, R.id.tab_store_topics, "field 'tabStoreTopics'");
    target.tabStoreTopics = finder.castView(view, R.id.tab_store_topics, "field 'tabStoreTopics'");
    view = finder.findRequiredView(source, R.id.vp_store_topics, "field 'vpStoreTopics'");
    target.vpStoreTopics = finder.castView(view, R.id.vp_store_topics, "field 'vpStoreTopics'");
    view = finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    target.ptrFragmeLayout = finder.castView(view, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    view = finder.findRequiredView(source, R.id.rl_store_notification, "field 'rlStoreNotification'");
    target.rlStoreNotification = finder.castView(view, R.id.rl_store_notification, "field 'rlStoreNotification'");
    // The description names the Java field mScrollable while the id is store_scrollable. The
    // description string appears only in error messages, so ids and field names need not match.
    view = finder.findRequiredView(source, R.id.store_scrollable, "field 'mScrollable'");
    target.mScrollable = finder.castView(view, R.id.store_scrollable, "field 'mScrollable'");
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    target.rlShoppingCart = finder.castView(view, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_curr_page, "field 'tvCurrPage'");
    target.tvCurrPage = finder.castView(view, R.id.tv_curr_page, "field 'tvCurrPage'");
    view = finder.findRequiredView(source, R.id.tv_all_count, "field 'tvAllCount'");
    target.tvAllCount = finder.castView(view, R.id.tv_all_count, "field 'tvAllCount'");
    view = finder.findRequiredView(source, R.id.rl_show_page, "field 'rlShowPage'");
    target.rlShowPage = finder.castView(view, R.id.rl_show_page, "field 'rlShowPage'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite'");
    target.tvFavorite = finder.castView(view, R.id.tv_favorite, "field 'tvFavorite'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Clearing the references stops the target from holding on to its views. After this call the
   * fields are null, so no code on the target that touches them may run.
   */
  @Override public void unbind(T target) {
    target.imageButtonTitleBarRight = null;
    target.ivStoreCover = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.rlStoreFavorite = null;
    target.ivStoreFavorite = null;
    target.tvStoreNotification = null;
    target.rvStoreVoucher = null;
    target.tabStoreTopics = null;
    target.vpStoreTopics = null;
    target.ptrFragmeLayout = null;
    target.rlStoreNotification = null;
    target.mScrollable = null;
    target.rlShoppingCart = null;
    target.tvCount = null;
    target.tvCurrPage = null;
    target.tvAllCount = null;
    target.rlShowPage = null;
    target.rlTop = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.tvFavorite = null;
    target.llLoading = null;
  }
}
