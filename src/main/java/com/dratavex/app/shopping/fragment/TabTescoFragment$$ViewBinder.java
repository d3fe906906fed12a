/*
 * Connects the shopping home fragment's layout views to its fields and disconnects them again, as
 * the ButterKnife binder for TabTescoFragment. bind finds each of 28 views by resource id in the
 * inflated view and casts it to the type of its field. unbind sets the same 28 fields back to
 * null. ButterKnife.bind(this, view) in onCreateView calls bind, and ButterKnife.unbind(this) in
 * onDestroyView calls unbind, so the fields are only usable between those two calls.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class TabTescoFragment$$ViewBinder<T extends TabTescoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines calls findRequiredView, which throws if the id is not in source, and then
   * castView, which throws if the view is not the field's type. The quoted string describes the
   * field in those errors. source is the view inflated in onCreateView, so that layout must
   * contain every id listed here, or binding stops at the first one that is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_titleBarLeft, "field 'textViewTitleBarLeft'");
    target.textViewTitleBarLeft = finder.castView(view, R.id.textView_titleBarLeft, "field 'textViewTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    target.textViewTitleBarTitle = finder.castView(view, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    target.imageButtonTitleBarRight = finder.castView(view, R.id.imageButton_titleBarRight, "field 'imageButtonTitleBarRight'");
    // The field is the generic ConvenientBanner<String>, and castView's generic return type takes
    // it on without an explicit cast.
    view = finder.findRequiredView(source, R.id.vp_tesco_home_ad, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.vp_tesco_home_ad, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.tv_will_rob_more, "field 'tvWillRobMore'");
    target.tvWillRobMore = finder.castView(view, R.id.tv_will_rob_more, "field 'tvWillRobMore'");
    view = finder.findRequiredView(source, R.id.rv_will_rob, "field 'rvWillRob'");
    target.rvWillRob = finder.castView(view, R.id.rv_will_rob, "field 'rvWillRob'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rv_shop, "field 'rvShop'");
    target.rvShop = finder.castView(view, R.id.rv_shop, "field 'rvShop'");
    view = finder.findRequiredView(source, R.id.tab_tesco_topics, "field 'tabTescoTopics'");
    target.tabTescoTopics = finder.castView(view, R.id.tab_tesco_topics, "field 'tabTescoTopics'");
    view = finder.findRequiredView(source, R.id.vp_tesco_topics, "field 'vpTescoTopics'");
    target.vpTescoTopics = finder.castView(view, R.id.vp_tesco_topics, "field 'vpTescoTopics'");
    view = finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    target.ptrFragmeLayout = finder.castView(view, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    // The field name mScrollable differs from the id scrollable; the quoted text names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.scrollable, "field 'mScrollable'");
    target.mScrollable = finder.castView(view, R.id.scrollable, "field 'mScrollable'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_curr_page, "field 'tvCurrPage'");
    target.tvCurrPage = finder.castView(view, R.id.tv_curr_page, "field 'tvCurrPage'");
    view = finder.findRequiredView(source, R.id.rl_show_page, "field 'rlShowPage'");
    target.rlShowPage = finder.castView(view, R.id.rl_show_page, "field 'rlShowPage'");
    view = finder.findRequiredView(source, R.id.tv_all_count, "field 'tvAllCount'");
    target.tvAllCount = finder.castView(view, R.id.tv_all_count, "field 'tvAllCount'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    target.rlShoppingCart = finder.castView(view, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    // This view is required even though initTitleBar hides it at once, so the layout has to keep
    // it.
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.tv_will_rob_hint, "field 'tvWillRobHint'");
    target.tvWillRobHint = finder.castView(view, R.id.tv_will_rob_hint, "field 'tvWillRobHint'");
    view = finder.findRequiredView(source, R.id.tv_time_hour, "field 'tvTimeHour'");
    target.tvTimeHour = finder.castView(view, R.id.tv_time_hour, "field 'tvTimeHour'");
    view = finder.findRequiredView(source, R.id.tv_time_minute, "field 'tvTimeMinute'");
    target.tvTimeMinute = finder.castView(view, R.id.tv_time_minute, "field 'tvTimeMinute'");
    view = finder.findRequiredView(source, R.id.tv_time_secnd, "field 'tvTimeSecnd'");
    target.tvTimeSecnd = finder.castView(view, R.id.tv_time_secnd, "field 'tvTimeSecnd'");
    view = finder.findRequiredView(source, R.id.ll_will_rob_parent, "field 'llWillRobParent'");
    target.llWillRobParent = finder.castView(view, R.id.ll_will_rob_parent, "field 'llWillRobParent'");
    view = finder.findRequiredView(source, R.id.ll_integral_parent, "field 'llIntegralParent'");
    target.llIntegralParent = finder.castView(view, R.id.ll_integral_parent, "field 'llIntegralParent'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Clears every reference that bind set, in the same set of 28 fields, so the fragment holds no
   * views once its view is destroyed. This is why onResume and onPause check convenientBanner for
   * null.
   */
  @Override public void unbind(T target) {
    target.textViewTitleBarLeft = null;
    target.textViewTitleBarTitle = null;
    target.imageButtonTitleBarRight = null;
    target.convenientBanner = null;
    target.tvWillRobMore = null;
    target.rvWillRob = null;
    target.tvMore = null;
    target.rvShop = null;
    target.tabTescoTopics = null;
    target.vpTescoTopics = null;
    target.ptrFragmeLayout = null;
    target.mScrollable = null;
    target.tvCount = null;
    target.tvCurrPage = null;
    target.rlShowPage = null;
    target.tvAllCount = null;
    target.rlTop = null;
    target.rlShoppingCart = null;
    target.imageButtonTitleBarLeft = null;
    target.tvWillRobHint = null;
    target.tvTimeHour = null;
    target.tvTimeMinute = null;
    target.tvTimeSecnd = null;
    target.llWillRobParent = null;
    target.llIntegralParent = null;
    target.llNetWorkParent = null;
    target.tvReload = null;
    target.llLoading = null;
  }
}
