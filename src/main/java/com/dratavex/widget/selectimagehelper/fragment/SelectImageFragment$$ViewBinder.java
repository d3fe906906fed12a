/*
 * Connects SelectImageFragment's twelve view fields to the views of its inflated layout and
 * releases them again. ButterKnife.bind in the fragment's onCreateView calls bind, and
 * ButterKnife.unbind in onDestroyView calls unbind. The fields are therefore set only between
 * those two calls, and code reaching them after unbind sees null.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

/**
 * AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public class SelectImageFragment$$ViewBinder<T extends SelectImageFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * given description when the layout lacks it. castView then converts the view to the field's
   * declared type and also names the field if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view = finder.findRequiredView(source, R.id.bt_certain, "field 'btCertain'");
		target.btCertain = finder.castView(view, R.id.bt_certain, "field 'btCertain'");
		view = finder.findRequiredView(source, R.id.ry_view, "field 'ryView'");
		target.ryView = finder.castView(view, R.id.ry_view, "field 'ryView'");
		view = finder.findRequiredView(source, R.id.tv_catalogue, "field 'tvCatalogue'");
		target.tvCatalogue = finder.castView(view, R.id.tv_catalogue, "field 'tvCatalogue'");
		view = finder.findRequiredView(source, R.id.bt_perview, "field 'btPerview'");
		target.btPerview = finder.castView(view, R.id.bt_perview, "field 'btPerview'");
		view = finder.findRequiredView(source, R.id.rl_buttom, "field 'rlButtom'");
		target.rlButtom = finder.castView(view, R.id.rl_buttom, "field 'rlButtom'");
		view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
		target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
		view = finder.findRequiredView(source, R.id.rl_transparent, "field 'rlTransparent'");
		target.rlTransparent = finder.castView(view, R.id.rl_transparent, "field 'rlTransparent'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'");
		target.ivArrows = finder.castView(view, R.id.iv_arrows, "field 'ivArrows'");
		view = finder.findRequiredView(source, R.id.rl_show_popup, "field 'rlShowPopup'");
		target.rlShowPopup = finder.castView(view, R.id.rl_show_popup, "field 'rlShowPopup'");
		view = finder.findRequiredView(source, R.id.bt_certain_enabled, "field 'btCertainEnabled'");
		target.btCertainEnabled = finder.castView(view, R.id.bt_certain_enabled, "field 'btCertainEnabled'");
}

  /**
   * Clears exactly the fields that bind set, so the fragment no longer holds references into the
   * destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
		target.btCertain = null;
		target.ryView = null;
		target.tvCatalogue = null;
		target.btPerview = null;
		target.rlButtom = null;
		target.rlParent = null;
		target.rlTransparent = null;
		target.progressBar = null;
		target.ivArrows = null;
		target.rlShowPopup = null;
		target.btCertainEnabled = null;
  }
}
