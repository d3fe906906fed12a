/*
 * Processes one page of chat history. The response text is trimmed to where the JSON begins,
 * parsed into ChatDateEntity items, appended to the list and saved to the database. The last
 * item's id becomes latestMessageId, and historyOffset grows by the item count. onFinish always
 * ends the pull-to-refresh.
 */
package com.dratavex.app.neighbor;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ChatLoadHandler extends AsyncHttpResponseHandler {
    final ChatActivity activity;

    ChatLoadHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.log("obtainMessage--->" + content);

        content = JsonUtils2.trimToJsonStart(content);

        ArrayList<ChatDateEntity> historyMessage = ChatDateEntity.parse(content);

        // An empty or unparseable page leaves the list, latestMessageId and historyOffset
        // unchanged.
        if (historyMessage == null || historyMessage.size() == 0) {
            return;
        }

        activity.appendMessages(historyMessage);
        activity.saveMessagesToDb(historyMessage);
        activity.latestMessageId = historyMessage.get(historyMessage.size() - 1).getId();
        activity.historyOffset += historyMessage.size();

    }
}
