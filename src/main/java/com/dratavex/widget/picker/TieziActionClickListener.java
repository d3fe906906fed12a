/*
 * Dispatches taps on the post popup by view id. The like row sends the like request, toggles the
 * like image's frame animation and closes the popup once its frames have played; favorite and
 * share send their action and close at once.
 */
package com.dratavex.widget.picker;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.dratavex.R;

class TieziActionClickListener implements View.OnClickListener {
	
	final TieziActionPopup popup;
	
	TieziActionClickListener(TieziActionPopup popupWindow) {
		popup = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_zan:
			popup.likeItem(popup.item);
			//动画
			popup.zanAnimation = (AnimationDrawable) popup.zanView.getBackground();
			if (popup.zanAnimation.isRunning()) {
				popup.zanAnimation.stop();
			} else {
				popup.zanAnimation.start();
			}
			
			popup.dismissAfterAnimation();
			break;
		case R.id.ll_shouchang:
			popup.addToFavorites();
			popup.dismiss();
			break;
		case R.id.ll_fenxian:
			popup.shareItem(popup.item);
			popup.dismiss();
			break;
		}

	}
}
