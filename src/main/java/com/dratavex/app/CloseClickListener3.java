/*
 * Click handler that finishes the consultation detail screen, closing it and returning to the
 * screen beneath.
 */
package com.dratavex.app;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final OnlineConsultationDetailActivity activity;

    CloseClickListener3(OnlineConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
