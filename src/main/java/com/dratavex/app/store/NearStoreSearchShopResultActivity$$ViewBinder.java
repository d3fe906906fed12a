/*
 * Attaches the activity's fourteen view fields to the widgets of its content view and detaches
 * them again. bind runs the same two steps for every field: look up the view by its layout id in
 * the source, then cast it to the field's declared type and store it on the target. unbind sets
 * the same fields back to null. Because ButterKnife.bind(activity) uses the activity's own content
 * view as the source, setContentView must run before binding.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The bound type parameter lets one binder serve any subclass of the activity. It assigns the
 * activity's package-private fields directly, so it has to stay in the activity's package.
 */
public class NearStoreSearchShopResultActivity$$ViewBinder<T extends com.dratavex.app.store.NearStoreSearchShopResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView throws if the id is absent from the source, and the field
     * text is used in the message. A layout that lacks any of these ids stops binding at that
     * field, and the fields after it are left unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //inject imgReturn
        View view_imgReturn_View = finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'");
        // castView is where a widget of the wrong class fails, for example an img_return view that
        // is not an ImageButton. It fails with the same field text in its message.
        target.imgReturn = finder.castView(view_imgReturn_View, R.id.img_return, "field 'imgReturn'");

        //inject tvSearchType
        View view_tvSearchType_View = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'");
        target.tvSearchType = finder.castView(view_tvSearchType_View, R.id.tv_search_type, "field 'tvSearchType'");

        //inject imgSelect
        View view_imgSelect_View = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
        target.imgSelect = finder.castView(view_imgSelect_View, R.id.img_select, "field 'imgSelect'");

        //inject llSearchType
        View view_llSearchType_View = finder.findRequiredView(source, R.id.ll_search_type, "field 'llSearchType'");
        target.llSearchType = finder.castView(view_llSearchType_View, R.id.ll_search_type, "field 'llSearchType'");

        //inject edSearch
        View view_edSearch_View = finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'");
        target.edSearch = finder.castView(view_edSearch_View, R.id.ed_search, "field 'edSearch'");

        //inject lvRefresh
        View view_lvRefresh_View = finder.findRequiredView(source, R.id.lv_refresh, "field 'lvRefresh'");
        // Only the pull-to-refresh wrapper is bound here; the activity takes the inner ListView
        // from it later.
        target.lvRefresh = finder.castView(view_lvRefresh_View, R.id.lv_refresh, "field 'lvRefresh'");

        //inject tvReload
        View view_tvReload_View = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
        target.tvReload = finder.castView(view_tvReload_View, R.id.tv_reload, "field 'tvReload'");

        //inject llNetWorkParent
        View view_llNetWorkParent_View = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.llNetWorkParent = finder.castView(view_llNetWorkParent_View, R.id.ll_net_work_parent, "field 'llNetWorkParent'");

        //inject textViewNoOrderMsg
        View view_textViewNoOrderMsg_View = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
        target.textViewNoOrderMsg = finder.castView(view_textViewNoOrderMsg_View, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");

        //inject llNoDataParent
        View view_llNoDataParent_View = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
        target.llNoDataParent = finder.castView(view_llNoDataParent_View, R.id.ll_no_data_parent, "field 'llNoDataParent'");

        //inject tvCount
        View view_tvCount_View = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view_tvCount_View, R.id.tv_count, "field 'tvCount'");

        //inject rlShoppingCart
        View view_rlShoppingCart_View = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
        target.rlShoppingCart = finder.castView(view_rlShoppingCart_View, R.id.rl_shopping_cart, "field 'rlShoppingCart'");

        //inject tvNoDataHint
        View view_tvNoDataHint_View = finder.findRequiredView(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'");
        target.tvNoDataHint = finder.castView(view_tvNoDataHint_View, R.id.tv_no_data_hint, "field 'tvNoDataHint'");

        //inject llLoading
        View view_llLoading_View = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view_llLoading_View, R.id.ll_loading, "field 'llLoading'");

    }

    /**
     * Clears every field that bind assigned so the target no longer holds the views. A field added
     * to bind needs a matching null here.
     */
    @Override
    public void unbind(T target) {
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
