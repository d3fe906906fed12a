/*
 * Relays debounced clicks to KetuoMonthCardRenewActivity.onClick, passing along the view that
 * received the click.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewFourthClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewFourthClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Only clicks accepted by DebouncingOnClickListener arrive here; rapid repeats are
        // filtered before doClick runs.
        activity.onClick(view);
    }
}
