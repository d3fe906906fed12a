/*
 * Tracks fly-to-cart animations for the goods list, with pendingIndex counting those in flight.
 * Each end hides its flying logo and nudges the cart button. When the count returns to zero, the
 * fly container is emptied and reuseFlyContainer is set. Start and end must pair, or the count
 * never gets back to zero.
 */
package com.dratavex.app.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dratavex.utils.CircularImage;

class ShoppingAnimationListener implements Animation.AnimationListener {
    final NearStoreGoodsListActivity activity;
    final CircularImage logoImage;
    ShoppingAnimationListener(NearStoreGoodsListActivity activity, CircularImage logoImage) {
        this.activity = activity;
        this.logoImage = logoImage;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.pendingIndex++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pendingIndex--;
        logoImage.setVisibility(View.GONE);
        // Three 40 ms runs in all (one plus a repeat count of 2), each moving the cart button 20
        // px down. With fillAfter false, it ends back in place.
        TranslateAnimation nudgeAnimation = new TranslateAnimation(0, 0, 0, 20);
        nudgeAnimation.setFillAfter(false);
        nudgeAnimation.setRepeatCount(2);
        nudgeAnimation.setDuration(40);
        activity.ibShopping.startAnimation(nudgeAnimation);
        try {
            // Views are cleared only after the last concurrent animation ends, so logos still
            // flying are not removed mid-flight.
            if (activity.pendingIndex == 0) {
                activity.flyContainer.removeAllViews();
                activity.reuseFlyContainer = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
