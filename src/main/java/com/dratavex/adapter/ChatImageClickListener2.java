/*
 * Opens ChatPhotoViewActivity for an image message, passing ChatActivity.FILE_PATH joined with the
 * entity's vodurl as the "filePath" extra, the same path ChatAdapter decodes.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.ChatPhotoViewActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ChatDataEntity;

/**
 * 聊天界面图片点击事件处理
 */
class ChatImageClickListener2 implements View.OnClickListener{
	
	ChatAdapter adapter;
	ChatDataEntity entity;
	
	ChatImageClickListener2(ChatAdapter adapter,ChatDataEntity entity){
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,ChatPhotoViewActivity.class);
        intent.putExtra("filePath", ChatActivity.FILE_PATH + entity.getVodurl());
        adapter.context.startActivity(intent);
	}
	
}
