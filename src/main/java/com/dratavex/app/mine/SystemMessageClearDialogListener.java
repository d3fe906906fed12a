/*
 * Clears every system message once the user confirms in the clear dialog. Only a click reported as
 * 2 calls clearAllMessages; other buttons do nothing.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 清空所有消息
 */
class SystemMessageClearDialogListener implements OnClickListener {

	final SystemmessageActivity activity;

	SystemMessageClearDialogListener(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 2) {
			activity.clearAllMessages();
		}
	}
}
