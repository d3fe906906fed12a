/*
 * Moves the add-car activity's keyboard view up or down as an animation runs. On each frame, the
 * animator's current float value becomes the view's new Y position.
 */
package com.dratavex.app.mycar;

import android.animation.ValueAnimator;

class AddCarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AddCarActivity activity;

    AddCarAnimatorUpdateListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 监听动画过程，通过动画过程不断获取y值的变化，不断更新控件位置
        float cVal = (Float) animation.getAnimatedValue();
        activity.keyBoard.setY(cVal);
    }
}
