/*
 * Opens ChatPhotoViewActivity for a tapped chat image. It passes the file path built from
 * ChatActivity.FILE_PATH and the entity's vodurl, the same path from which ChatListAdapter decodes
 * the row's bitmap.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.ChatPhotoViewActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.entity.ChatDateEntity;

class ChatImageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatDateEntity entity;

    ChatImageClickListener(ChatListAdapter aObj, ChatDateEntity aEntity) {
        adapter = aObj;
        entity = aEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChatPhotoViewActivity.class);
        intent.putExtra("filePath", ChatActivity.FILE_PATH + entity.getVodurl());
        adapter.context.startActivity(intent);
    }

}
