/*
 * Handles the reply to a chat message fetch for the chat activity. It trims the reply to where the
 * JSON starts, parses it into messages, and hands any messages to the activity to show and to save
 * in its database. onFinish ends the pull-to-refresh whether the request succeeded or failed.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ChatMessagesHandler extends AsyncHttpResponseHandler {

    final CitizenHomeChatActivity activity;

    ChatMessagesHandler(final CitizenHomeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.sendLogger.info("obtainMessage--->" + content);
        ArrayList<ChatDateEntity> temp = ChatDateEntity.parse(JsonUtils2
                .trimToJsonStart(content));
        if (temp != null && temp.size() > 0) {
            activity.appendMessages(temp);
            activity.saveMessagesToDb(temp);
            // For example, three messages whose last id is 57 set lastChatId to 57 and add 3 to
            // unreadOffset. A null or empty parse leaves both unchanged.
            activity.lastChatId = temp.get(temp.size() - 1).getId();
            activity.unreadOffset += temp.size();
        }
    }
}
