/*
 * Dispatches taps inside a PostPopupWindow by view id. Like sends the request, toggles the icon's
 * frame animation and dismisses the popup after the animation plays; collect and share send their
 * action and dismiss at once.
 */
package com.dratavex.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.dratavex.R;

class PopupClickListener implements View.OnClickListener {

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_zan:
			popup.zan(popup.post);
			// This must be set before playZanAnimation runs, because that method sums this
			// drawable's frame durations.
			popup.zanAnimation = (AnimationDrawable) popup.zanIcon.getBackground();
			if (popup.zanAnimation.isRunning())
				popup.zanAnimation.stop();
			else
				popup.zanAnimation.start();
			popup.playZanAnimation();
			break;

		case R.id.ll_shouchang:
			popup.collect(popup.post);
			popup.dismiss();
			break;

		case R.id.ll_fenxian:
			popup.share(popup.post);
			popup.dismiss();
			break;
		}
	}

	final PostAdapter.PostPopupWindow popup;

	PopupClickListener(PostAdapter.PostPopupWindow postpopupwindow) {
		popup = postpopupwindow;
	}
}
