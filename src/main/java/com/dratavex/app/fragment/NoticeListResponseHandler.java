/*
 * Handles the reply for the fragment's notice list by replacing fragment.letters and rebuilding
 * its adapter from the JSON it parses. Only a reply with status "0" and a usable sessionList is
 * parsed with Gson into letters, after which the list scrolls to its last row. Both onFinish and
 * onFailure hide the loading layout and end any pull-to-refresh in progress, so the spinner stops
 * whether or not the request worked.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.MsgLetterAdapter;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeListResponseHandler extends AsyncHttpResponseHandler {
    final ManagementConversationFragment fragment;

    NoticeListResponseHandler(ManagementConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        fragment.logger.info("\u7269\u4E1A\u901A\u544A\u5217\u8868\uFF1A" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getString("status").equals("0")) {
                // getString turns the sessionList value, array or not, into its JSON text; a JSON
                // null comes back as the text "null", which the next check screens out.
                content = jsonObject.getString("sessionList");
                if (content != null && !"".equals(content) && !"null".equals(content)) {
                    Gson gson = new Gson();
                    Type type = (new LetterListTypeToken(this)).getType();
                    fragment.letters = (ArrayList) gson.fromJson(content, type);
                    // An empty list keeps the old adapter; with letters present a new adapter is
                    // built and the selection set to count - 1, so five letters select row 4.
                    if (fragment.letters != null && fragment.letters.size() > 0) {
                        fragment.logger.info("\u7269\u4E1A\u901A\u544A\u5217\u8868size\uFF1A" + fragment.letters.size());
                        fragment.adapter = new MsgLetterAdapter(fragment.activity, fragment.letters, fragment.listView);
                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.listView.setSelection(fragment.adapter.getCount() - 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.loadingLayout.getVisibility() == View.VISIBLE) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        if (fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtil.showToast(fragment.getActivity(), R.string.get_data_failure);
        if (fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }
    }
}
