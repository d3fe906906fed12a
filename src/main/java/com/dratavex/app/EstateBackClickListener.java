/*
 * Closes the estate ranking screen when the title bar's left button is tapped; clicks on any other
 * view are ignored.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;

class EstateBackClickListener implements View.OnClickListener {
    final NationEstateMoreActivity activity;

    EstateBackClickListener(NationEstateMoreActivity nationEstateMoreActivity) {
        this.activity = nationEstateMoreActivity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft: {
                this.activity.finish();
                return;
            }
        }
    }
}
