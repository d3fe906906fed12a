/*
 * Records the analytics event "V50_Point_Raiders" with label "0", then opens IntegralHelpActivity.
 * It finishes WelfareDetailActivity afterwards, so pressing back from the help screen skips the
 * detail screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.IntegralHelpActivity;
import com.dratavex.utils.UmengStatistics;

class WelfareDetailPointRaidersClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;

    WelfareDetailPointRaidersClickListener(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        UmengStatistics.recordEventWithLabel(activity, "V50_Point_Raiders", "0");
        Intent intent = new Intent(activity, IntegralHelpActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
