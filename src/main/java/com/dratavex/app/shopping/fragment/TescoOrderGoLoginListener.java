/*
 * On click, starts FrameActivity from the order fragment's host activity with DATA_KEY set to
 * false and CLEAR_TOP, after setting the application-wide flagV to true.
 */
package com.dratavex.app.shopping.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.EstateApplication;
import com.dratavex.app.FrameActivity;

class TescoOrderGoLoginListener implements View.OnClickListener {
    final TescoOrderFragment orderFragment;

    TescoOrderGoLoginListener(TescoOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EstateApplication application = EstateApplication.getInstance();
        Intent intent = new Intent(orderFragment.hostActivity,
                FrameActivity.class);
        intent.putExtra("DATA_KEY", false);
        // CLEAR_TOP finishes any activities above an existing FrameActivity in the task instead of
        // stacking a new copy on top.
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        application.flagV = true;
        orderFragment.hostActivity.startActivity(intent);
    }
}
