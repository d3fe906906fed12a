/*
 * Handles the HTTP response for the consultation detail screen. onSuccess parses the body into
 * QuestionListDetailEntity items and installs a new ContinueQuestionAdapter. onFinish hides the
 * loading view and stops the pull-to-refresh spinner. A parse or cast error of any kind becomes a
 * get_data_error toast.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.ContinueQuestionAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.QuestionListDetailEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ConsultationDetailHandler extends AsyncHttpResponseHandler {
    final OnlineConsultationDetailActivity activity;

    ConsultationDetailHandler(OnlineConsultationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the loading view and the spinner are
        // cleared either way.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
        if (activity.pullToRefreshListView.isRefreshing()) {
            activity.pullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        try {
            String jsonData = JsonUtils2.trimToJsonStart(data);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast throws if the top-level value is not an object, and that exception lands in
            // the catch below.
            JsonObject jsonObject = (JsonObject) parser.parse(jsonData);
            MsgEntity msgEntity = gson.fromJson(jsonObject, MsgEntity.class);
            // details is replaced before the status check. A nonzero status therefore leaves an
            // empty list, while the previous adapter stays on the list view.
            activity.details = new ArrayList<QuestionListDetailEntity>();
            if (msgEntity.getStatus().equals("0")) {
                JsonArray array = jsonObject.getAsJsonArray("volist");
                // When volist is missing or empty, no adapter is set.
                if (null != array && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        QuestionListDetailEntity entity = gson.fromJson(
                                array.get(i),
                                QuestionListDetailEntity.class);
                        activity.details.add(entity);
                    }
                    activity.adapter = new ContinueQuestionAdapter(activity.details, activity);
                    activity.listView.setAdapter(activity.adapter);
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, R.string.get_data_error);
        }
    }

}
