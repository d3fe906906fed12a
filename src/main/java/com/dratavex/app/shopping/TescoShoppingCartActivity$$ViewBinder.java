/*
 * Binds the cart screen's views into the fields of a TescoShoppingCartActivity and later clears
 * them. bind looks up each view by resource id through the finder, which requires the view to
 * exist, and casts it to the field's declared type. unbind sets the same twelve fields back to
 * null, so the activity stops holding references to views from the layout.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TescoShoppingCartActivity$$ViewBinder<T extends TescoShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the target field, so a view missing from the layout
   * or of the wrong type reports which field failed. The lookups follow the order in which the
   * fields are declared in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_titleBarRight, "field 'tvTitlebarRight'");
    target.tvTitlebarRight = (TextView) finder.castView(view, R.id.textView_titleBarRight, "field 'tvTitlebarRight'");
    view = finder.findRequiredView(source, R.id.ptrlistview_shop_cart, "field 'shoppingCartRefreshView'");
    target.shoppingCartRefreshView = (PullToRefreshListView) finder.castView(view, R.id.ptrlistview_shop_cart, "field 'shoppingCartRefreshView'");
    view = finder.findRequiredView(source, R.id.relativeLayout_cartEmpty, "field 'relativeLayoutEmptyCart'");
    target.relativeLayoutEmptyCart = (RelativeLayout) finder.castView(view, R.id.relativeLayout_cartEmpty, "field 'relativeLayoutEmptyCart'");
    // The bottom account panel, like the edit panel further down, is a plain View field, so the
    // found view is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.rl_bottom_accountpanel, "field 'viewBottomAccountPanel'");
    target.viewBottomAccountPanel = view;
    view = finder.findRequiredView(source, R.id.tv_total_score, "field 'tvTotalScore'");
    target.tvTotalScore = (TextView) finder.castView(view, R.id.tv_total_score, "field 'tvTotalScore'");
    view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'tvTotalPay'");
    target.tvTotalPay = (TextView) finder.castView(view, R.id.tv_total_pay, "field 'tvTotalPay'");
    view = finder.findRequiredView(source, R.id.checkbox_account_selectAll, "field 'checkBoxAccountSelectAll'");
    target.checkBoxAccountSelectAll = (CheckBox) finder.castView(view, R.id.checkbox_account_selectAll, "field 'checkBoxAccountSelectAll'");
    view = finder.findRequiredView(source, R.id.bt_settle_account, "field 'btSelectAccount'");
    target.btSelectAccount = (Button) finder.castView(view, R.id.bt_settle_account, "field 'btSelectAccount'");
    view = finder.findRequiredView(source, R.id.rl_bottom_editpanel, "field 'viewBottomEditPanel'");
    target.viewBottomEditPanel = view;
    view = finder.findRequiredView(source, R.id.checkbox_edit_selectAll, "field 'checkBoxEditSelectAll'");
    target.checkBoxEditSelectAll = (CheckBox) finder.castView(view, R.id.checkbox_edit_selectAll, "field 'checkBoxEditSelectAll'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = (LinearLayout) finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = (TextView) finder.castView(view, R.id.tv_reload, "field 'tvReload'");
  }

  /**
   * This method must mirror bind: every field assigned there is nulled here, so a newly bound view
   * needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.tvTitlebarRight = null;
    target.shoppingCartRefreshView = null;
    target.relativeLayoutEmptyCart = null;
    target.viewBottomAccountPanel = null;
    target.tvTotalScore = null;
    target.tvTotalPay = null;
    target.checkBoxAccountSelectAll = null;
    target.btSelectAccount = null;
    target.viewBottomEditPanel = null;
    target.checkBoxEditSelectAll = null;
    target.llNetWorkParent = null;
    target.tvReload = null;
  }
}
