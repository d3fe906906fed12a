/*
 * Plays the slide-down-out animation on CommonWebViewActivity's second bottom layout when the
 * attached view is clicked, without checking whether the panel is shown.
 */
package com.dratavex.app;

import android.view.View;

class WebViewAnimationClickListener implements android.view.View.OnClickListener {

    final CommonWebViewActivity activity;

    WebViewAnimationClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomLayoutTwo.startAnimation(activity.slideDownOutAnimation);
    }

}
