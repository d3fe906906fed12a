/*
 * Moves the keyboard view vertically on each animation frame. The animator must produce Float
 * values, because the cast on the update line fails on any other type.
 */
package com.dratavex.app.ketuo;

import android.animation.ValueAnimator;

class AddCarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final KetuoAddCarActivity activity;

    AddCarAnimatorUpdateListener(KetuoAddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.keyboard.setY((Float) animation.getAnimatedValue());
    }
}
