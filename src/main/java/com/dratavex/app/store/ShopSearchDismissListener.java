/*
 * When the search type popup on the shop result screen closes, plays the down rotation animation
 * on the selector image.
 */
package com.dratavex.app.store;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dratavex.R;

/**
 * 
 * ClassName: ShopSearchDismissListener
 * Description:消失的监听事件
 */class ShopSearchDismissListener implements PopupWindow.OnDismissListener {
    final NearStoreSearchShopResultActivity activity;
    
    ShopSearchDismissListener(NearStoreSearchShopResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        //加载动画
        Animation loadAnimation = AnimationUtils.loadAnimation(activity.context,R.anim.down_rotatee);
        // Fill-after keeps the image at its rotated end state.
        loadAnimation.setFillAfter(true);
        activity.imgSelect.startAnimation(loadAnimation);
    }
}
