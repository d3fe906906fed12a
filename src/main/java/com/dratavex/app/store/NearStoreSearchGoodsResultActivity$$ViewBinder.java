/*
 * Connects the search-result screen to its layout for ButterKnife. bind looks up each view the
 * activity declares with @Bind and stores it in the matching field, and unbind clears those fields
 * again. ButterKnife.bind(this) in the activity's onCreate finds this class by its name and calls
 * bind with the activity as both target and source. The fields are usable only after that call and
 * until unbind.
 */
package com.dratavex.app.store;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The type parameter lets the same binder fill subclasses of the activity, since every write goes
 * through target.
 */
public class NearStoreSearchGoodsResultActivity$$ViewBinder<T extends NearStoreSearchGoodsResultActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Here source is the activity itself, so views are searched in its content view, and
     * setContentView must already have run.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, which throws when the id is absent from the inflated
        // layout and puts the quoted field description in the message. castView then casts the
        // view to the field's declared type, so a layout view of the wrong class also fails here
        // rather than later.
        target.imgReturn = finder.castView(finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'"), R.id.img_return, "field 'imgReturn'");
        target.tvSearchType = finder.castView(finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'"), R.id.tv_search_type, "field 'tvSearchType'");
        target.imgSelect = finder.castView(finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'"), R.id.img_select, "field 'imgSelect'");
        target.llSearchType = finder.castView(finder.findRequiredView(source, R.id.ll_search_type, "field 'llSearchType'"), R.id.ll_search_type, "field 'llSearchType'");
        target.edSearch = finder.castView(finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
        target.tvReload = finder.castView(finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'"), R.id.tv_reload, "field 'tvReload'");
        target.llNetWorkParent = finder.castView(finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'"), R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.textViewNoOrderMsg = finder.castView(finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
        target.llNoDataParent = finder.castView(finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'"), R.id.ll_no_data_parent, "field 'llNoDataParent'");
        target.imgPrice = finder.castView(finder.findRequiredView(source, R.id.img_price, "field 'imgPrice'"), R.id.img_price, "field 'imgPrice'");
        target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.rlShoppingCart = finder.castView(finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'"), R.id.rl_shopping_cart, "field 'rlShoppingCart'");
        target.ryView = finder.castView(finder.findRequiredView(source, R.id.ry_view, "field 'ryView'"), R.id.ry_view, "field 'ryView'");
        target.ptrFragmeLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'"), R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
        target.llSortMoods = finder.castView(finder.findRequiredView(source, R.id.ll_sort_moods, "field 'llSortMoods'"), R.id.ll_sort_moods, "field 'llSortMoods'");
        target.llSortPirce = finder.castView(finder.findRequiredView(source, R.id.ll_sort_pirce, "field 'llSortPirce'"), R.id.ll_sort_pirce, "field 'llSortPirce'");
        target.llLoading = finder.castView(finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'"), R.id.ll_loading, "field 'llLoading'");
        target.tvNoDataHint = finder.castView(finder.findRequiredView(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'"), R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    }

    @Override
    public void unbind(T target) {
        // All 18 fields set in bind are reset to null here, so the activity stops holding its
        // views; any field added to bind needs a matching line in this method.
        target.imgReturn = null;
        target.tvSearchType = null;
        target.imgSelect = null;
        target.llSearchType = null;
        target.edSearch = null;
        target.tvReload = null;
        target.llNetWorkParent = null;
        target.textViewNoOrderMsg = null;
        target.llNoDataParent = null;
        target.imgPrice = null;
        target.tvCount = null;
        target.rlShoppingCart = null;
        target.ryView = null;
        target.ptrFragmeLayout = null;
        target.llSortMoods = null;
        target.llSortPirce = null;
        target.llLoading = null;
        target.tvNoDataHint = null;
    }
}
