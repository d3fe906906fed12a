/*
 * Forwards debounced clicks on bound views to KetuoMonthCardRenewActivity.onClick.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Receives the clicked view and passes it on unchanged; the base class ignores clicks that
        // arrive before it re-enables itself.
        activity.onClick(view);
    }
}
