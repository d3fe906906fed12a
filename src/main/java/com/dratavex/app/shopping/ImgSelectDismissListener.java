/*
 * When the popup closes, plays down_rotatee on imgSelect; setFillAfter keeps the final frame, so
 * the image stays in its end state instead of snapping back.
 */
package com.dratavex.app.shopping;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dratavex.R;

// Popup隐藏监听
class ImgSelectDismissListener implements PopupWindow.OnDismissListener{

	final TescoSearchGoodsResultActivity activity;

	ImgSelectDismissListener(TescoSearchGoodsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Animation downAnim = AnimationUtils.loadAnimation(activity.context, R.anim.down_rotatee);
		downAnim.setFillAfter(true);
		activity.imgSelect.startAnimation(downAnim);
	}
}
