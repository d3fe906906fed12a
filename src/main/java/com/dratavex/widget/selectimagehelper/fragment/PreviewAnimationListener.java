/*
 * Hides the preview fragment's rlTitle, rlAnimParent and rlPerview views when the animation it is
 * attached to ends. The start and repeat callbacks are empty, so the three views stay visible for
 * the whole animation and disappear together at its end.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏预览界面的标题和底栏
 */

class PreviewAnimationListener implements Animation.AnimationListener {
    final PreviewImageFragment fragment;

    PreviewAnimationListener(PreviewImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.rlTitle.setVisibility(View.GONE);
        fragment.rlAnimParent.setVisibility(View.GONE);
        fragment.rlPerview.setVisibility(View.GONE);


    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
