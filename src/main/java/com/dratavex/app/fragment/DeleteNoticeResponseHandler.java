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
    public void onSuccess(String s) {
        super.onSuccess(s);
        fragment.logger.info("\u5220\u9664\u901A\u544A\u7ED3\u679C\uFF1A" + s);
        try {
            if ((new JSONObject(s)).getString("status").equals("0")) {
                fragment.letters.remove(position);
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
    }
}
