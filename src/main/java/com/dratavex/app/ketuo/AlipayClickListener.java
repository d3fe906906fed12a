/*
 * Forwards each click that its debouncing base lets through to KetuoOrderPlaymentActivity.onClick,
 * and keeps the binder and activity it was made with.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on a bound view to the activity's shared onClick; the debouncing base drops a
 * rapid repeat tap.
 */
class AlipayClickListener extends DebouncingOnClickListener {
  final KetuoOrderPlaymentActivity$$ViewBinder binder;
  final KetuoOrderPlaymentActivity activity;

  AlipayClickListener(KetuoOrderPlaymentActivity$$ViewBinder binder, KetuoOrderPlaymentActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Passes the tapped view on, because the activity's single onClick serves several controls and
   * must tell them apart.
   */
  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
