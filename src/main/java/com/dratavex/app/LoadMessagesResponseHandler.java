/*
 * Handles the reply to a chat history request for NeighborChatActivity. A status "0" reply carries
 * a volist JSON array that Gson turns into ChatDataEntity items. An empty page records the reply's
 * f_id as the conversation id. A non-empty page is shown, saved, and advances maxReadId and
 * historyOffset. onFinish closes the pull-to-refresh indicator whatever the outcome.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDataEntity;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMessagesResponseHandler extends AsyncHttpResponseHandler {

    final NeighborChatActivity activity;

    LoadMessagesResponseHandler(NeighborChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.info("get all message:" + content);
        // A non-JSON body or a missing status, volist or f_id key lands in the catch, where the
        // trace is only printed.
        try {
            JSONObject obj = new JSONObject(content);
            String status = obj.getString("status");
            if (status.equals("0")) {
                String dataStr = obj.getString("volist");

                List<ChatDataEntity> chatData = new Gson().fromJson(
                        dataStr, new ChatDataListTypeToken(this).getType());
                // A null or empty list copies f_id into both friendFid and userInfo's current fid.
                if (chatData == null || chatData.size() <= 0) {
                    activity.friendFid = obj.getString("f_id");
                    activity.logger.info("没有之前的聊天记录，首次获取fid"
                            + activity.friendFid);
                    activity.logger.info("保存当前fid："
                            + activity.friendFid);
                    activity.userInfo.setCurrentFid(activity.friendFid);
                } else {
                    activity.logger.info("聊天数据数目：" + chatData.size());
                    activity.showMessages(chatData);
                    activity.saveMessages(chatData);
                    // maxReadId becomes the id of the list's last element, and historyOffset grows
                    // by the page size, e.g. from 20 to 35 after a 15-message page.
                    activity.maxReadId = chatData.get(
                            chatData.size() - 1).getId();
                    activity.historyOffset = activity.historyOffset
                            + chatData.size();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
