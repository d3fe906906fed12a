/*
 * Click handler ChatAdapter attaches to the send-failure icon, holding a reference to that
 * adapter.
 */
package com.dratavex.adapter;

import android.view.View;

/**
 * 聊天发送失败图标点击事件处理
 */
class ChatSendFailListener implements View.OnClickListener{
    ChatAdapter adapter;
	
	ChatSendFailListener(ChatAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
