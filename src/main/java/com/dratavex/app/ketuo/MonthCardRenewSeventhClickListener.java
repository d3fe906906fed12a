/*
 * Hands debounced clicks from a bound view to KetuoMonthCardRenewActivity.onClick, which receives
 * the tapped view itself.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewSeventhClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewSeventhClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // This runs only for clicks that the base class accepted; a tap made while it is disabled
        // is dropped before reaching here.
        activity.onClick(view);
    }
}
