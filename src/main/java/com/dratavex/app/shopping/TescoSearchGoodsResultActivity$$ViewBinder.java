/*
 * Copies each of the activity's eighteen bound views out of the inflated layout into its fields in
 * bind, and sets the same eighteen fields back to null in unbind. The binder and the activity must
 * agree field by field: every field written here has to exist on TescoSearchGoodsResultActivity
 * with a type that the matching layout view can be cast to.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

/**
 * The type parameter is bounded by the activity, so the binder can assign its package-private view
 * fields directly from the same package.
 */
public class TescoSearchGoodsResultActivity$$ViewBinder<T extends com.dratavex.app.shopping.TescoSearchGoodsResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is not found under source, and castView fails if the
        // view is not the field's declared class. The quoted field text is used only to name the
        // field in those error messages, so every id listed must exist in
        // activity_search_goods_result with a matching widget type.
        target.imgReturn = finder.castView((View) finder.findRequiredView(source, R.id.img_return, "field 'imgReturn'"), R.id.img_return, "field 'imgReturn'");
        target.tvSearchType = finder.castView((View) finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType'"), R.id.tv_search_type, "field 'tvSearchType'");
        target.imgSelect = finder.castView((View) finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'"), R.id.img_select, "field 'imgSelect'");
        target.llSearchType = finder.castView((View) finder.findRequiredView(source, R.id.ll_search_type, "field 'llSearchType'"), R.id.ll_search_type, "field 'llSearchType'");
        target.edSearch = finder.castView((View) finder.findRequiredView(source, R.id.ed_search, "field 'edSearch'"), R.id.ed_search, "field 'edSearch'");
        target.tvReload = finder.castView((View) finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'"), R.id.tv_reload, "field 'tvReload'");
        target.llNetWorkParent = finder.castView((View) finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'"), R.id.ll_net_work_parent, "field 'llNetWorkParent'");
        target.textViewNoOrderMsg = finder.castView((View) finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
        target.llNoDataParent = finder.castView((View) finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'"), R.id.ll_no_data_parent, "field 'llNoDataParent'");
        target.imgPrice = finder.castView((View) finder.findRequiredView(source, R.id.img_price, "field 'imgPrice'"), R.id.img_price, "field 'imgPrice'");
        target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.rlShoppingCart = finder.castView((View) finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'"), R.id.rl_shopping_cart, "field 'rlShoppingCart'");
        // The two custom widget fields here and below go through the same cast, so the layout must
        // use MyFootXRecycler and MyPrtPutoRefresh themselves for these ids.
        target.ryView = finder.castView((View) finder.findRequiredView(source, R.id.ry_view, "field 'ryView'"), R.id.ry_view, "field 'ryView'");
        target.ptrFragmeLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'"), R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
        target.llSortMoods = finder.castView((View) finder.findRequiredView(source, R.id.ll_sort_moods, "field 'llSortMoods'"), R.id.ll_sort_moods, "field 'llSortMoods'");
        target.llSortPirce = finder.castView((View) finder.findRequiredView(source, R.id.ll_sort_pirce, "field 'llSortPirce'"), R.id.ll_sort_pirce, "field 'llSortPirce'");
        target.llLoading = finder.castView((View) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'"), R.id.ll_loading, "field 'llLoading'");
        target.tvNoDataHint = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'"), R.id.tv_no_data_hint, "field 'tvNoDataHint'");
    }

    /**
     * Clears exactly the fields bind assigns. A field added to bind needs a matching line here, or
     * the activity keeps pointing at the old view tree after unbinding.
     */
    @Override
    public void unbind(T target) {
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
