/*
 * Connects the evaluation screen's view fields to the views in its layout and disconnects them
 * again. bind looks up each view by resource id in source through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target. unbind sets the same twenty-one fields
 * back to null. bind has to run before the activity touches any of these fields, and after unbind
 * every one of them is null.
 */
package com.dratavex.app.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * The type parameter lets the same binder serve TescoOrderEvaluateActivity or any subclass of it,
 * writing the package-private fields directly rather than by reflection.
 */
public class TescoOrderEvaluateActivity$$ViewBinder<T extends TescoOrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fails when the id is not in source, and castView
   * fails when the view is not of the field's type. A layout change that renames or retypes a view
   * therefore breaks binding here rather than later. Fields are set in order, so a failure leaves
   * every field after it unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the error message when lookup or cast fails.
    view = finder.findRequiredView(source, R.id.textView_evaluateContentTop, "field 'tvTopHint'");
    target.tvTopHint = finder.castView(view, R.id.textView_evaluateContentTop, "field 'tvTopHint'");
    view = finder.findRequiredView(source, R.id.textView_store, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.textView_store, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.seekBar_serviceValue, "field 'sbServiceValue'");
    target.sbServiceValue = finder.castView(view, R.id.seekBar_serviceValue, "field 'sbServiceValue'");
    view = finder.findRequiredView(source, R.id.textView_serviceValue, "field 'tvServiceValue'");
    target.tvServiceValue = finder.castView(view, R.id.textView_serviceValue, "field 'tvServiceValue'");
    view = finder.findRequiredView(source, R.id.seekBar_sendoutValue, "field 'sbSendoutValue'");
    target.sbSendoutValue = finder.castView(view, R.id.seekBar_sendoutValue, "field 'sbSendoutValue'");
    view = finder.findRequiredView(source, R.id.textView_sendoutValue, "field 'tvSendoutValue'");
    target.tvSendoutValue = finder.castView(view, R.id.textView_sendoutValue, "field 'tvSendoutValue'");
    view = finder.findRequiredView(source, R.id.seekBar_descriptionValue, "field 'sbDescriptionValue'");
    target.sbDescriptionValue = finder.castView(view, R.id.seekBar_descriptionValue, "field 'sbDescriptionValue'");
    view = finder.findRequiredView(source, R.id.textView_descriptionValue, "field 'tvDescriptionValue'");
    target.tvDescriptionValue = finder.castView(view, R.id.textView_descriptionValue, "field 'tvDescriptionValue'");
    view = finder.findRequiredView(source, R.id.linearLayout_storeSatisfaction, "field 'linearLayoutStoreSatisfaction'");
    target.linearLayoutStoreSatisfaction = finder.castView(view, R.id.linearLayout_storeSatisfaction, "field 'linearLayoutStoreSatisfaction'");
    view = finder.findRequiredView(source, R.id.imageView_commodity, "field 'ivGoodsLogo'");
    target.ivGoodsLogo = finder.castView(view, R.id.imageView_commodity, "field 'ivGoodsLogo'");
    view = finder.findRequiredView(source, R.id.textView_commodityName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.textView_commodityName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.textView_commodityPrice, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.textView_commodityPrice, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.textView_commodityCount, "field 'tvGoodsCount'");
    target.tvGoodsCount = finder.castView(view, R.id.textView_commodityCount, "field 'tvGoodsCount'");
    view = finder.findRequiredView(source, R.id.textView_satisfaction, "field 'tvSatisfaction'");
    target.tvSatisfaction = finder.castView(view, R.id.textView_satisfaction, "field 'tvSatisfaction'");
    view = finder.findRequiredView(source, R.id.ratingBar_satisfaction, "field 'rbSatisfaction'");
    target.rbSatisfaction = finder.castView(view, R.id.ratingBar_satisfaction, "field 'rbSatisfaction'");
    view = finder.findRequiredView(source, R.id.editText_evaluateContentBottom, "field 'etEvaluate'");
    target.etEvaluate = finder.castView(view, R.id.editText_evaluateContentBottom, "field 'etEvaluate'");
    // The id spelling noScrollgridview differs in case from the field noScrollGridview; each has
    // to match its own side, the layout and the activity.
    view = finder.findRequiredView(source, R.id.noScrollgridview, "field 'noScrollGridview'");
    target.noScrollGridview = finder.castView(view, R.id.noScrollgridview, "field 'noScrollGridview'");
    view = finder.findRequiredView(source, R.id.imageView_evaluateCheck, "field 'ivEvaluateCheck'");
    target.ivEvaluateCheck = finder.castView(view, R.id.imageView_evaluateCheck, "field 'ivEvaluateCheck'");
    view = finder.findRequiredView(source, R.id.relativeLayout_doorToPay, "field 'rlToPay'");
    target.rlToPay = finder.castView(view, R.id.relativeLayout_doorToPay, "field 'rlToPay'");
    view = finder.findRequiredView(source, R.id.button_commitEvaluate, "field 'btCommit'");
    target.btCommit = finder.castView(view, R.id.button_commitEvaluate, "field 'btCommit'");
    // The scroll view is bound last; the activity changes its descendant focus setting to control
    // when the text field can take focus.
    view = finder.findRequiredView(source, R.id.scrollView_evaluate, "field 'svEvaluate'");
    target.svEvaluate = finder.castView(view, R.id.scrollView_evaluate, "field 'svEvaluate'");
  }

  /**
   * Clears every field bind set, in the same order, so the target no longer references the views;
   * the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tvTopHint = null;
    target.tvShopName = null;
    target.sbServiceValue = null;
    target.tvServiceValue = null;
    target.sbSendoutValue = null;
    target.tvSendoutValue = null;
    target.sbDescriptionValue = null;
    target.tvDescriptionValue = null;
    target.linearLayoutStoreSatisfaction = null;
    target.ivGoodsLogo = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvSatisfaction = null;
    target.rbSatisfaction = null;
    target.etEvaluate = null;
    target.noScrollGridview = null;
    target.ivEvaluateCheck = null;
    target.rlToPay = null;
    target.btCommit = null;
    target.svEvaluate = null;
  }
}
