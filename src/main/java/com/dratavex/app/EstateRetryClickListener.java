/*
 * Footer click that asks for the next page of rankings. It first switches the footer to its
 * loading text and spinner, and leaves the page counter as it is.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class EstateRetryClickListener implements View.OnClickListener {
    final NationEstateMoreActivity activity;

    EstateRetryClickListener(NationEstateMoreActivity nationEstateMoreActivity) {
        this.activity = nationEstateMoreActivity;
    }

    public void onClick(View v) {
        this.activity.getOldText.setText(this.activity.context.getString(R.string.loading));
        this.activity.footerProgress.setVisibility(View.VISIBLE);
        this.activity.loadRankings();
    }
}
