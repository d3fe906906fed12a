/*
 * Animator update listener that slides the filter list by setting its Y to each animated value.
 * Going from hidden to shown, the first frame makes the shadow and list visible and sets
 * filterShown. Going from shown to hidden, the list is hidden and switching and filterShown are
 * cleared only when a frame's value equals filterOffset exactly. The closing animation must
 * therefore end on that value.
 */
package com.dratavex.app.home;

import android.animation.ValueAnimator;
import android.view.View;

class ChooseServiceAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    private final ChooseServiceActivity activity;

    ChooseServiceAnimationListener(ChooseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.itemListView.setY((Float) animation.getAnimatedValue());
        if (activity.filterShown) {
            if ((Float) animation.getAnimatedValue() == activity.filterOffset) {
                activity.itemListView.setVisibility(View.GONE);
                activity.switching = false;
                activity.filterShown = false;
            }

        } else {
            activity.shadowLayout.setVisibility(View.VISIBLE);
            activity.itemListView.setVisibility(View.VISIBLE);
            activity.filterShown = true;

        }

    }

}
