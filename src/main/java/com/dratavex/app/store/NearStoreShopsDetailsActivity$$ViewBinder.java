/*
 * Binds the shop detail activity's views. bind looks up each required view by id in the source and
 * casts it into the matching target field. unbind sets each of those fields back to null. The
 * string passed with each lookup names the field in the exception thrown when a view is missing or
 * has the wrong type.
 */
package com.dratavex.app.store;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

public class NearStoreShopsDetailsActivity$$ViewBinder<T extends com.dratavex.app.store.NearStoreShopsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view before it is cast into its field.
    View view;
    // The layout must contain every id listed here; the first missing one stops binding with an
    // exception.
    view = finder.findRequiredView(source, R.id.iv_shops_logo, "field 'ivShopsLogo'");
    target.ivShopsLogo = finder.castView(view, R.id.iv_shops_logo, "field 'ivShopsLogo'");
    view = finder.findRequiredView(source, R.id.tv_shops_name, "field 'tvShopsName'");
    target.tvShopsName = finder.castView(view, R.id.tv_shops_name, "field 'tvShopsName'");
    view = finder.findRequiredView(source, R.id.tv_servicing_time, "field 'tvServicingTime'");
    target.tvServicingTime = finder.castView(view, R.id.tv_servicing_time, "field 'tvServicingTime'");
    view = finder.findRequiredView(source, R.id.tv_rest, "field 'tvRest'");
    target.tvRest = finder.castView(view, R.id.tv_rest, "field 'tvRest'");
    view = finder.findRequiredView(source, R.id.tv_postage, "field 'tvPostage'");
    target.tvPostage = finder.castView(view, R.id.tv_postage, "field 'tvPostage'");
    view = finder.findRequiredView(source, R.id.ib_phone, "field 'ibPhone'");
    target.ibPhone = finder.castView(view, R.id.ib_phone, "field 'ibPhone'");
    view = finder.findRequiredView(source, R.id.ll_favorable_parent, "field 'llFavorableParent'");
    target.llFavorableParent = finder.castView(view, R.id.ll_favorable_parent, "field 'llFavorableParent'");
    view = finder.findRequiredView(source, R.id.rl_barcode, "field 'rlBarcode'");
    target.rlBarcode = finder.castView(view, R.id.rl_barcode, "field 'rlBarcode'");
    view = finder.findRequiredView(source, R.id.rl_credentials, "field 'rlCredentials'");
    target.rlCredentials = finder.castView(view, R.id.rl_credentials, "field 'rlCredentials'");
    view = finder.findRequiredView(source, R.id.rl_complaint, "field 'rlComplaint'");
    target.rlComplaint = finder.castView(view, R.id.rl_complaint, "field 'rlComplaint'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    target.llNetWorkParent = finder.castView(view, R.id.ll_net_work_parent, "field 'llNetWorkParent'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    // The line field is a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Clears the same fields that bind sets, so the two lists must change together when a bound
   * field is added or removed.
   */
  @Override
  public void unbind(T target) {
    target.ivShopsLogo = null;
    target.tvShopsName = null;
    target.tvServicingTime = null;
    target.tvRest = null;
    target.tvPostage = null;
    target.ibPhone = null;
    target.llFavorableParent = null;
    target.rlBarcode = null;
    target.rlCredentials = null;
    target.rlComplaint = null;
    target.tvShopAddress = null;
    target.tvReload = null;
    target.llNetWorkParent = null;
    target.llLoading = null;
    target.line = null;
  }
}
