/*
 * Connects a bound view of KetuoMonthCardRenewActivity to its onClick method, with repeat clicks
 * filtered by the debouncing base class.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewSecondClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewSecondClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes the tapped view straight through to the activity, unchanged.
        activity.onClick(view);
    }
}
