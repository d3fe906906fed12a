/*
 * Tracks one outgoing chat message. onStart marks its row as sent, and a failure or a non-zero
 * status turns it to failed. On status 0, the server id becomes lastChatId and the entity's id.
 * The entity is then saved to the database, unreadOffset grows by one and voiceFile is cleared.
 */
package com.dratavex.app;

import com.dratavex.entity.ChatDateEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SendMessageResponseHandler extends AsyncHttpResponseHandler {

  final CitizenHomeChatActivity activity;
  /**
   * Position of the message row in chatList; it must still point at that row when each callback
   * runs.
   */
  final int index;
  final ChatDateEntity entity;

  SendMessageResponseHandler(CitizenHomeChatActivity activity, int index, ChatDateEntity entity) {
    this.activity = activity;
    this.index = index;
    this.entity = entity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.chatList.get(index).setSend_flag("send_fail");
    activity.chatAdapter.notifyDataSetChanged();
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The row shows as sent before any reply arrives; later callbacks correct it.
    activity.chatList.get(index).setSend_flag("send_success");
    activity.chatAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    // The trimmed text is parsed while the log records the raw content; a JSON error is only
    // printed and leaves the row marked sent.
    String jsonRaw = JsonUtils2.trimToJsonStart(content);
    activity.sendLogger.log("sendMessage_result---->" + content);
    try {

      JSONTokener jsonTokener = new JSONTokener(jsonRaw);
      JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
      int status = jsonObject.getInt("status");
      if (status == 0) {
        // OK--发送成功
        activity.lastChatId = jsonObject.getString("id");
        entity.setId(activity.lastChatId);
        activity.saveMessageToDb(entity);
        activity.unreadOffset += 1;
        if (activity.voiceFile != null) {
          activity.voiceFile = null;
        }
        ToastUtils.showToast(activity, "success");
      } else {
        // A non-zero status marks the row at index as failed.
        activity.chatList.get(index).setSend_flag("send_fail");
        activity.chatAdapter.notifyDataSetChanged();
      }
    } catch (JSONException exc) {
      exc.printStackTrace();
    }
  }
}
