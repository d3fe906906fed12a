/*
 * Opens FuWuShenQingInfoActivity for a tapped row. The record's ID is passed under the extra "id",
 * read from the entries list that ServiceByMonthMessageCallback fills.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ServiceRequestItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WoDeShenQingActivity activity;

    ServiceRequestItemClickListener(WoDeShenQingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, tapping list position 3 reads entries.get(2), the third record.
        Intent intent = new Intent(activity, FuWuShenQingInfoActivity.class);
        // Position 0 is the pull-to-refresh header
        intent.putExtra("id", activity.entries.get(position - 1).getID());
        activity.startActivity(intent);
    }
}
