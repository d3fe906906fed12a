/*
 * Shows the fragment's translucent backdrop once the folder popup's slide-in animation ends; start
 * and repeat do nothing. showPopup attaches a fresh instance on every opening, and
 * onPopupDismissed hides the backdrop again.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 弹窗动画结束后显示半透明背景
 */
class PopupAnimationListener implements Animation.AnimationListener {
    final SelectImageFragment fragment;

    PopupAnimationListener(SelectImageFragment fragment) {this.fragment = fragment;}

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.rlTransparent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
