/*
 * Handles the server reply to deleting a notice: when the JSON reply's status is "0", the entry at
 * position is removed from the fragment's letters and the adapter is told to redraw.
 */
package com.dratavex.app.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteNoticeResponseHandler extends AsyncHttpResponseHandler {
    final ManagementConversationFragment fragment;
    final int position;

    DeleteNoticeResponseHandler(ManagementConversationFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        fragment.logger.info("\u5220\u9664\u901A\u544A\u7ED3\u679C\uFF1A" + content);
        try {
            // position indexes fragment.letters directly, with no offset; any other status,
            // unparsable JSON or a missing status key leaves the list as it was, and the
            // JSONException is only printed.
            if ((new JSONObject(content)).getString("status").equals("0")) {
                fragment.letters.remove(position);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
