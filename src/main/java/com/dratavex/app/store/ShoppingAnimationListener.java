package com.dratavex.app.store;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dratavex.utils.CircularImage;

class ShoppingAnimationListener implements Animation.AnimationListener {
    final NearStoreGoodsListActivity activity;
    final CircularImage logoImage;
    ShoppingAnimationListener(NearStoreGoodsListActivity activity, CircularImage x) {
        this.activity = activity;
        this.logoImage = x;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Counts fly animations in progress; each start adds one, each end removes one.
        activity.pendingIndex++;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.pendingIndex--;
        logoImage.setVisibility(View.GONE);
        // Nudges the cart button 20px down; repeat 2 plays it three times at 40ms each, 120ms in
        // all.
        TranslateAnimation scaleAnimation = new TranslateAnimation(0, 0, 0, 20);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setRepeatCount(2);
        scaleAnimation.setDuration(40);
        activity.ibShopping.startAnimation(scaleAnimation);
        try {
            // Only the last running animation clears the container, so views still in flight are
            // not removed.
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
