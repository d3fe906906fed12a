/*
 * Connects NearStoreGoodsListActivity's view fields to the views of its inflated layout, and later
 * disconnects them. bind looks up each view by its R.id in source, casts it to the field's
 * declared type and writes it straight into the field. This works because the activity's fields
 * are package-private and this class is in the same package. unbind sets every field that bind
 * filled back to null. bind must run after the layout exists; the activity calls ButterKnife.bind
 * right after setContentView, and the fields can only be used between bind and unbind.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * T is bounded by the activity type, so the same binder can fill these fields on a subclass of the
 * activity. ButterKnife finds this class through the $$ViewBinder suffix on the target's class
 * name.
 */
public class NearStoreGoodsListActivity$$ViewBinder<T extends NearStoreGoodsListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * bind runs on each ButterKnife.bind call for the activity, and source is what the finder
     * searches; when an activity binds itself, source is that activity.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch variable: each pair of lines below first finds a view by id, then
        // casts it and stores it in its field.
        View view;
        // findRequiredView throws, with the quoted field name in its message, when the id is not
        // found in source, so every one of these ids must exist in the layout. castView reuses the
        // same text when the view's class does not match the field.
        view = finder.findRequiredView(source, R.id.iv_shops_bg, "field 'ivShopsBg'");
        target.ivShopsBg = finder.castView(view, R.id.iv_shops_bg, "field 'ivShopsBg'");
        view = finder.findRequiredView(source, R.id.iv_shops_logo, "field 'ivShopsLogo'");
        target.ivShopsLogo = finder.castView(view, R.id.iv_shops_logo, "field 'ivShopsLogo'");
        view = finder.findRequiredView(source, R.id.tv_shops_name, "field 'tvShopsName'");
        target.tvShopsName = finder.castView(view, R.id.tv_shops_name, "field 'tvShopsName'");
        view = finder.findRequiredView(source, R.id.tv_rich_scan, "field 'tvRichScan'");
        target.tvRichScan = finder.castView(view, R.id.tv_rich_scan, "field 'tvRichScan'");
        view = finder.findRequiredView(source, R.id.rl_rich_scan, "field 'rlRichScan'");
        target.rlRichScan = finder.castView(view, R.id.rl_rich_scan, "field 'rlRichScan'");
        view = finder.findRequiredView(source, R.id.tv_store_notification, "field 'tvStoreNotification'");
        target.tvStoreNotification = finder.castView(view, R.id.tv_store_notification, "field 'tvStoreNotification'");
        view = finder.findRequiredView(source, R.id.rv_left, "field 'rvLeft'");
        target.rvLeft = finder.castView(view, R.id.rv_left, "field 'rvLeft'");
        view = finder.findRequiredView(source, R.id.iv_take_a_break, "field 'ivTakeABreak'");
        target.ivTakeABreak = finder.castView(view, R.id.iv_take_a_break, "field 'ivTakeABreak'");
        view = finder.findRequiredView(source, R.id.ll_favorable, "field 'llFavorable'");
        target.llFavorable = finder.castView(view, R.id.ll_favorable, "field 'llFavorable'");
        view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
        view = finder.findRequiredView(source, R.id.bt_settle_accuonts, "field 'btSettleAccuonts'");
        target.btSettleAccuonts = finder.castView(view, R.id.bt_settle_accuonts, "field 'btSettleAccuonts'");
        view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
        target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
        view = finder.findRequiredView(source, R.id.ib_shopping, "field 'ibShopping'");
        target.ibShopping = finder.castView(view, R.id.ib_shopping, "field 'ibShopping'");
        // The id spelling (rl_shopping_parnet) differs from the field name (rlShoppingParent).
        // Renaming either side means keeping the layout id, this line and the activity's @Bind
        // annotation in step.
        view = finder.findRequiredView(source, R.id.rl_shopping_parnet, "field 'rlShoppingParent'");
        target.rlShoppingParent = finder.castView(view, R.id.rl_shopping_parnet, "field 'rlShoppingParent'");
        view = finder.findRequiredView(source, R.id.rv_right, "field 'rvRight'");
        target.rvRight = finder.castView(view, R.id.rv_right, "field 'rvRight'");
        view = finder.findRequiredView(source, R.id.top_rl, "field 'topRl'");
        target.topRl = finder.castView(view, R.id.top_rl, "field 'topRl'");
        view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
        target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
        view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
        view = finder.findRequiredView(source, R.id.tv_rich_scan_hint, "field 'tvRichScanHint'");
        target.tvRichScanHint = finder.castView(view, R.id.tv_rich_scan_hint, "field 'tvRichScanHint'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
        view = finder.findRequiredView(source, R.id.tv_shopNum, "field 'tvShopNum'");
        target.tvShopNum = finder.castView(view, R.id.tv_shopNum, "field 'tvShopNum'");
        view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
        target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
        view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rlRootView'");
        target.rlRootView = finder.castView(view, R.id.rl_root_view, "field 'rlRootView'");
        view = finder.findRequiredView(source, R.id.tv_shops_favorable, "field 'tvShopsFavorable'");
        target.tvShopsFavorable = finder.castView(view, R.id.tv_shops_favorable, "field 'tvShopsFavorable'");
        // The field is typed RelativeLayout although its id starts with ll_; castView checks
        // against the field type, so the layout's view with this id must be a RelativeLayout.
        view = finder.findRequiredView(source, R.id.ll_recyclerview_parent, "field 'rlRecyclerviewParent'");
        target.rlRecyclerviewParent = finder.castView(view, R.id.ll_recyclerview_parent, "field 'rlRecyclerviewParent'");
        view = finder.findRequiredView(source, R.id.rl_favorable_parent, "field 'rlFavorableParent'");
        target.rlFavorableParent = finder.castView(view, R.id.rl_favorable_parent, "field 'rlFavorableParent'");
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
        target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect'");
        target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
        view = finder.findRequiredView(source, R.id.mian_content, "field 'mianContent'");
        target.mianContent = finder.castView(view, R.id.mian_content, "field 'mianContent'");
        view = finder.findRequiredView(source, R.id.tv_no_data_msg, "field 'tvNoDataMsg'");
        target.tvNoDataMsg = finder.castView(view, R.id.tv_no_data_msg, "field 'tvNoDataMsg'");
        // viewLine is declared as a plain View, so the found view is stored without castView.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.tv_collect_hint, "field 'tvCollectHint'");
        target.tvCollectHint = finder.castView(view, R.id.tv_collect_hint, "field 'tvCollectHint'");
    }

    /**
     * unbind clears the fields in the same order bind set them.
     */
    @Override
    public void unbind(T target) {
        // Once these are nulled the activity no longer holds its views; any code that reads these
        // fields after unbind gets null.
        target.ivShopsBg = null;
        target.ivShopsLogo = null;
        target.tvShopsName = null;
        target.tvRichScan = null;
        target.rlRichScan = null;
        target.tvStoreNotification = null;
        target.rvLeft = null;
        target.ivTakeABreak = null;
        target.llFavorable = null;
        target.tvTotalMoney = null;
        target.btSettleAccuonts = null;
        target.rlButtom = null;
        target.ibShopping = null;
        target.rlShoppingParent = null;
        target.rvRight = null;
        target.topRl = null;
        target.tvReload = null;
        target.llNetWorkParent = null;
        target.llLoading = null;
        target.tvRichScanHint = null;
        target.appbarLayout = null;
        target.tvShopNum = null;
        target.tvYuan = null;
        target.rlRootView = null;
        target.tvShopsFavorable = null;
        target.rlRecyclerviewParent = null;
        target.rlFavorableParent = null;
        target.ivCollect = null;
        target.llCollect = null;
        target.mianContent = null;
        target.tvNoDataMsg = null;
        target.viewLine = null;
        target.tvCollectHint = null;
    }
}
