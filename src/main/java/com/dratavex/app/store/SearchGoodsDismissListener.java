/*
 * When the search type popup closes, plays the down rotation animation on the selector image.
 */
package com.dratavex.app.store;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dratavex.R;

/**
 * 
 * ClassName: SearchGoodsDismissListener
 * Description:关闭类型选择监听
 */class SearchGoodsDismissListener implements PopupWindow.OnDismissListener {
    final NearStoreSearchGoodsActivity activity;
    
    SearchGoodsDismissListener(NearStoreSearchGoodsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 加载动画
        Animation loadAnimation = AnimationUtils.loadAnimation(activity.activity,
                R.anim.down_rotatee);
        // setFillAfter keeps the image in its final rotated pose instead of snapping back when the
        // animation ends.
        loadAnimation.setFillAfter(true);
        activity.imgSelect.startAnimation(loadAnimation);
    }

}
