/*
 * Routes clicks that pass the base class's debouncing to KetuoMonthCardRenewActivity.onClick,
 * together with the clicked view.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MonthCardRenewSixthClickListener extends DebouncingOnClickListener {
    final KetuoMonthCardRenewActivity$$ViewBinder binder;
    final KetuoMonthCardRenewActivity activity;

    MonthCardRenewSixthClickListener(KetuoMonthCardRenewActivity$$ViewBinder binder, KetuoMonthCardRenewActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is forwarded as is, so the activity handles this click as if it had
        // been registered directly.
        activity.onClick(view);
    }
}
