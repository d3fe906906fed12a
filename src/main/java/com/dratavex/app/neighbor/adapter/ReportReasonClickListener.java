/*
 * Records a tapped report reason by writing the label at the row's position into the adapter's
 * selectedReason.
 */
package com.dratavex.app.neighbor.adapter;

import android.view.View;

class ReportReasonClickListener implements View.OnClickListener {

    final ReportReasonAdapter adapter;
    /**
     * The position is captured when the row is bound and indexes reportReasons.
     */
    final int position;

    ReportReasonClickListener(ReportReasonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedReason = adapter.reportReasons[position];
    }
}
