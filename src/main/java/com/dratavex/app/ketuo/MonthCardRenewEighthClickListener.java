/*
 * Passes clicks from a bound view on to KetuoMonthCardRenewActivity.onClick once the debouncing
 * base class lets them through.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewEighthClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewEighthClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Repeat clicks inside the base class's disabled window never reach this line.
        activity.onClick(view);
    }
}
