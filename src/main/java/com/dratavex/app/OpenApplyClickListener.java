/*
 * Click handler on the complaint screen that opens WoDeShenQingActivity with no extras; the
 * complaint screen is not finished and stays on the back stack.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.home.WoDeShenQingActivity;

class OpenApplyClickListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    OpenApplyClickListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,WoDeShenQingActivity.class);
        activity.startActivity(intent);
    }
}
