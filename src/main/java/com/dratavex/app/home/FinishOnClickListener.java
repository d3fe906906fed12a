/*
 * Click handler that closes WoDeShenQingActivity by finishing it, which returns to the activity
 * below it.
 */
package com.dratavex.app.home;

import android.view.View;

    class FinishOnClickListener implements View.OnClickListener {
        final WoDeShenQingActivity activity;

        FinishOnClickListener(WoDeShenQingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
