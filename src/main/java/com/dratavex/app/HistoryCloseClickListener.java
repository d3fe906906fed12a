/*
 * Click listener that closes LishiFangKeActivity by calling finish on any click of its view.
 */
package com.dratavex.app;

import android.view.View;

class HistoryCloseClickListener implements View.OnClickListener {
        final LishiFangKeActivity activity;

        HistoryCloseClickListener(LishiFangKeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
