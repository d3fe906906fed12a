/*
 * Click listener that closes LocalCityActivity by calling finish on any click.
 */
package com.dratavex.app;

import android.view.View;

class LocalCityCloseClickListener implements View.OnClickListener {
        final LocalCityActivity activity;

        LocalCityCloseClickListener(LocalCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
