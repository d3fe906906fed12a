/*
 * Single-choice selection for the list of report reasons. Clicking a row hides the check mark of
 * the previously chosen row. It then shows the check mark in the clicked row and stores that row's
 * text as selectedReason.
 */
package com.dratavex.app.neighbor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
    final ReportActivity activity;

    ReportItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.selectedView != null) {
            activity.selectedView.setVisibility(View.GONE);
        }
        ImageView imageview = (ImageView) view.findViewById(R.id.imageview_report);
        TextView textView = (TextView) view.findViewById(R.id.textView_report);
        // selectedReason keeps the visible reason text, not the row position.
        activity.selectedReason = (String) textView.getText();
        imageview.setVisibility(View.VISIBLE);    //显示勾，表示选中
        activity.selectedView = imageview;
    }
}
