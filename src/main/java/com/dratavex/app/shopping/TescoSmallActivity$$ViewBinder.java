/*
 * Wires each annotated view field of TescoSmallActivity to the view with the matching resource id
 * in its inflated layout, and clears the same fields again. bind finds every required view through
 * the ButterKnife finder and casts it to the declared type of the field before assigning it.
 * unbind sets those thirteen fields back to null so the activity stops referring to the views. The
 * two methods must cover the same fields.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.MyFootXRecycler;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;

public class TescoSmallActivity$$ViewBinder<T extends TescoSmallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that ButterKnife.bind was given; each pair of lines reuses the single local
   * view for one lookup and one cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id makes the lookup fail; the quoted string
    // only names the field in that error.
    view = finder.findRequiredView(source, R.id.img_price, "field 'imgPrice'");
    target.imgPrice = finder.castView(view, R.id.img_price, "field 'imgPrice'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    target.rlShoppingCart = finder.castView(view, R.id.rl_shopping_cart, "field 'rlShoppingCart'");
    view = finder.findRequiredView(source, R.id.ll_sort_moods, "field 'llSortMoods'");
    target.llSortMoods = finder.castView(view, R.id.ll_sort_moods, "field 'llSortMoods'");
    view = finder.findRequiredView(source, R.id.ll_sort_pirce, "field 'llSortPirce'");
    target.llSortPirce = finder.castView(view, R.id.ll_sort_pirce, "field 'llSortPirce'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    target.textViewNoOrderMsg = finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
    view = finder.findRequiredView(source, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    target.llNoDataParent = finder.castView(view, R.id.ll_no_data_parent, "field 'llNoDataParent'");
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    // The cast target is the declared type of the field, so myRecyclerView must be a
    // MyFootXRecycler in the layout or the cast fails here.
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    target.ptrFragmeLayout = finder.castView(view, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Clears every field that bind set. A field added to bind without a matching null here would
   * keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgPrice = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.tvCount = null;
    target.rlShoppingCart = null;
    target.llSortMoods = null;
    target.llSortPirce = null;
    target.img = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
    target.myRecyclerView = null;
    target.ptrFragmeLayout = null;
    target.llLoading = null;
  }
}
