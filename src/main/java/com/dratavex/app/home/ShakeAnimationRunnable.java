/*
 * Runnable posted on the shake screen's handler that swaps the two logo images and schedules the
 * hide-logo runnable. Each run makes the second logo visible and starts a zero-length translation
 * on both logos. It then gives the logos alternate entries of the shake image array.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class ShakeAnimationRunnable implements Runnable {
    private final ShakeWelfareActivity activity;

    ShakeAnimationRunnable(ShakeWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        AnimationSet animationSetleft = new AnimationSet(true);
        AnimationSet animationSetright = new AnimationSet(true);
        activity.logoTwo.setVisibility(View.VISIBLE);

        // Start and end are the same offset, duration is zero and fill-after is off, so the view
        // is not left shifted once the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(0);
        animationSetleft.addAnimation(translateAnimation);
        animationSetleft.setFillAfter(false);

        TranslateAnimation mRightTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 1);
        mRightTranslateAnimation.setDuration(0);
        animationSetright.addAnimation(mRightTranslateAnimation);
        animationSetright.setFillAfter(false);

        activity.logoOne.startAnimation(animationSetleft);
        activity.logoTwo.startAnimation(animationSetright);

        // shakeFrame is read, incremented, then read again, so the two logos get different slots.
        // With shakeFrame 4, logoOne gets index 0 and logoTwo index 1, leaving shakeFrame at 5.
        // The array needs at least two entries.
        activity.logoOne.setBackgroundResource(activity.shakeImages[activity.shakeFrame % 2]);
        activity.shakeFrame++;
        activity.logoTwo.setBackgroundResource(activity.shakeImages[activity.shakeFrame % 2]);

        // The hide runnable is posted only while the activity is active, 3 * 2000 = 6000 ms later.
        if (activity.active) {
            activity.handler.postDelayed(activity.hideLogoRunnable, 3 * 2000);
        }
    }
}
