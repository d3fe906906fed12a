/*
 * Looks up the navigation screen's back button, title text and its two action panels (buy and
 * bind) in the source view, and stores them in the activity's fields. It attaches a click listener
 * to each of the three clickable views. unbind clears the same four fields so the activity no
 * longer holds the views after teardown. Every lookup is required, so a layout missing one of
 * these ids fails inside bind instead of leaving a null field.
 */
package com.dratavex.app.haoen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class HaoEnNavigationActivity$$ViewBinder<T extends HaoEnNavigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft' and method 'onClick'");
    target.imageButtonTitleBarLeft = finder.castView(view, R.id.imageButton_titleBarLeft, "field 'imageButtonTitleBarLeft'");
    // Each listener gets both this binder and the target activity. The text view is the only bound
    // view that gets no listener.
    view.setOnClickListener(new HaoEnNavigationClickListener(this, target));
    target.textViewTitleBarTitle = finder.castView(finder.findRequiredView(source, R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'"), R.id.textView_titleBarTitle, "field 'textViewTitleBarTitle'");
    view = finder.findRequiredView(source, R.id.haoen_now_buy, "field 'haoenNowBuy' and method 'onClick'");
    target.haoenNowBuy = finder.castView(view, R.id.haoen_now_buy, "field 'haoenNowBuy'");
    view.setOnClickListener(new HaoEnNavigationFirstClickListener(this, target));
    view = finder.findRequiredView(source, R.id.haoen_now_bound, "field 'haoenNowBound' and method 'onClick'");
    target.haoenNowBound = finder.castView(view, R.id.haoen_now_bound, "field 'haoenNowBound'");
    view.setOnClickListener(new HaoEnNavigationSecondClickListener(this, target));
  }

  /**
   * Only the field references are cleared. The listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.imageButtonTitleBarLeft = null;
    target.textViewTitleBarTitle = null;
    target.haoenNowBuy = null;
    target.haoenNowBound = null;
  }
}
