/*
 * When the popup closes, loads the down_rotatee animation and plays it on the search activity's
 * imgSelect arrow; setFillAfter(true) keeps the arrow at the animation's final angle instead of
 * snapping back.
 */
package com.dratavex.app.shopping;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dratavex.R;

class ArrowRotateDismissListener implements PopupWindow.OnDismissListener {
    final TescoSearchGoodsActivity activity;

    ArrowRotateDismissListener(TescoSearchGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Animation ro = AnimationUtils.loadAnimation(activity.activity,
                R.anim.down_rotatee);
        ro.setFillAfter(true);
        activity.imgSelect.startAnimation(ro);
    }
}
