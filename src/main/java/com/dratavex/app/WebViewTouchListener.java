/*
 * On any touch of the attached view, slides CommonWebViewActivity's second bottom layout out if
 * isPanelShown is set.
 */
package com.dratavex.app;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {

    final CommonWebViewActivity activity;

    WebViewTouchListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.isPanelShown)
            activity.bottomLayoutTwo.startAnimation(activity.slideDownOutAnimation);
        // Returning false leaves the event unconsumed, so the view still handles the touch as
        // usual.
        return false;
    }

}
