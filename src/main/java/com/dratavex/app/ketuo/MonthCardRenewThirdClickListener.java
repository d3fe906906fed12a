/*
 * Delivers a bound view's clicks to KetuoMonthCardRenewActivity.onClick after the base class has
 * filtered out repeated taps.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewThirdClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewThirdClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes the clicked view to the activity; taps made before the base class re-enables
        // itself never reach this line.
        activity.onClick(view);
    }
}
