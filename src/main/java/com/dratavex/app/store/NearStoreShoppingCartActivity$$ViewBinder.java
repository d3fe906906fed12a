/*
 * Copies the cart screen's views out of a view source into the activity's fields, and clears those
 * fields again on unbind. bind looks up each id and casts the view to the field's declared type.
 * unbind nulls every field that bind assigned, so the activity holds no view references after
 * teardown.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The type parameter is bounded by the activity, so the same binder also fills these fields on an
 * instance of a subclass.
 */
public class NearStoreShoppingCartActivity$$ViewBinder<T extends NearStoreShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails binding here
   * with a message naming the field, instead of leaving a null field for later code to hit. The
   * quoted string is used only in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
    // castView converts the found View to the type of the target field; if the layout holds a
    // different widget type under this id, binding fails at this step.
    target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
    view = finder.findRequiredView(source, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    target.ptrFragmeLayout = finder.castView(view, R.id.ptr_fragme_layout, "field 'ptrFragmeLayout'");
    view = finder.findRequiredView(source, R.id.cb_account_selectAll, "field 'cbAccountSelectAll'");
    target.cbAccountSelectAll = finder.castView(view, R.id.cb_account_selectAll, "field 'cbAccountSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'tvTotalPay'");
    target.tvTotalPay = finder.castView(view, R.id.tv_total_pay, "field 'tvTotalPay'");
    view = finder.findRequiredView(source, R.id.textView_freightHint, "field 'textViewFreightHint'");
    target.textViewFreightHint = finder.castView(view, R.id.textView_freightHint, "field 'textViewFreightHint'");
    view = finder.findRequiredView(source, R.id.bt_settle_account, "field 'btSettleAccount'");
    target.btSettleAccount = finder.castView(view, R.id.bt_settle_account, "field 'btSettleAccount'");
    view = finder.findRequiredView(source, R.id.rl_bm_accountpanel, "field 'rlBmAccountpanel'");
    target.rlBmAccountpanel = finder.castView(view, R.id.rl_bm_accountpanel, "field 'rlBmAccountpanel'");
    view = finder.findRequiredView(source, R.id.checkbox_edit_selectAll, "field 'cbEditSelectAll'");
    target.cbEditSelectAll = finder.castView(view, R.id.checkbox_edit_selectAll, "field 'cbEditSelectAll'");
    view = finder.findRequiredView(source, R.id.button_delete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.button_delete, "field 'btDelete'");
    view = finder.findRequiredView(source, R.id.rl_bottom_editpanel, "field 'rlBottomEditpanel'");
    target.rlBottomEditpanel = finder.castView(view, R.id.rl_bottom_editpanel, "field 'rlBottomEditpanel'");
    view = finder.findRequiredView(source, R.id.button_buySome, "field 'btBuySome'");
    target.btBuySome = finder.castView(view, R.id.button_buySome, "field 'btBuySome'");
    view = finder.findRequiredView(source, R.id.relativeLayout_cartEmpty, "field 'relativeLayoutCartEmpty'");
    target.relativeLayoutCartEmpty = finder.castView(view, R.id.relativeLayout_cartEmpty, "field 'relativeLayoutCartEmpty'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
  }

  /**
   * Nulls the same fifteen fields that bind assigns, in the same order. A field added to bind
   * needs a matching line here, or the activity keeps a view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.myRecyclerView = null;
    target.ptrFragmeLayout = null;
    target.cbAccountSelectAll = null;
    target.tvTotalPay = null;
    target.textViewFreightHint = null;
    target.btSettleAccount = null;
    target.rlBmAccountpanel = null;
    target.cbEditSelectAll = null;
    target.btDelete = null;
    target.rlBottomEditpanel = null;
    target.btBuySome = null;
    target.relativeLayoutCartEmpty = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
  }
}
