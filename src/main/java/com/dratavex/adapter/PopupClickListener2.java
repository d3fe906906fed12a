/*
 * Dispatches taps on the popup's three action layouts by view id: ll_zan sends a zan, toggles the
 * zan icon's frame animation and schedules dismissal; ll_shouchang collects and ll_fenxian shares,
 * and both dismiss at once.
 */
package com.dratavex.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.dratavex.R;

class PopupClickListener2 implements View.OnClickListener {
    final TieziListAdapter.TieziPopupWindow popup;

    PopupClickListener2(TieziListAdapter.TieziPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zan:
                popup.zan(popup.item);
                // 开始动画  
                popup.zanAnimation = (AnimationDrawable) popup.zanIcon.getBackground();
                if (popup.zanAnimation.isRunning()) {
                    popup.zanAnimation.stop();
                } else {
                    popup.zanAnimation.start();
                }
                // zanAnimation must be assigned just above, since startAnimationThenDismiss sums
                // its frame durations to time the dismissal.
                popup.startAnimationThenDismiss();
                break;
            case R.id.ll_shouchang:
                popup.collect(popup.item);
                popup.dismiss();
                break;
            case R.id.ll_fenxian:
                popup.share(popup.item);
                popup.dismiss();
                break;
        }
    }
}
