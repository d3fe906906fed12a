/*
 * Hides the emoji grid and the add-picture panel of ChatActivity on any touch. It returns false so
 * the touched view still gets and handles the event.
 */
package com.dratavex.app.neighbor;

import android.view.MotionEvent;
import android.view.View;

// 聊天界面触摸事件监听器（点击界面任一位置）
class ChatDismissTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	ChatDismissTouchListener(ChatActivity activity){
		this.activity=activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.emojiGridView.getVisibility()==View.VISIBLE) {
			activity.emojiGridView.setVisibility(View.GONE);
		}
		if (activity.addPictureLayout.getVisibility()==View.VISIBLE) {
			activity.addPictureLayout.setVisibility(View.GONE);
		}

		return false;
	}

}
