/*
 * Loads the consultation question list. onSuccess trims the body to its JSON start and reads the
 * volist array into activity.questions through QuestionListTypeToken. It then binds a new
 * RepairListAdapter, or shows no_citizen_msg when the list is empty. onFailure shows
 * get_data_failure. onFinish always completes the pull-to-refresh and hides the loading view.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.RepairListAdapter;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.json.JSONTokener;

class OnlineConsultationHandler extends AsyncHttpResponseHandler {
    final OnlineConsultationActivity activity;

    OnlineConsultationHandler(OnlineConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String data) {
        super.onFailure(error, data);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.pullToRefreshListView.onRefreshComplete();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        JSONObject obj;
        try {
            Logger2.debugLog("在线咨询---------------------------" + data);
            String jsonData = JsonUtils2.trimToJsonStart(data);
            // The cast requires the trimmed text to begin with an object; an array or a bare value
            // throws, and the catch only prints it.
            obj = (JSONObject) new JSONTokener(jsonData).nextValue();
            Gson gson = new Gson();
            Type listType = new QuestionListTypeToken(this).getType();
            // When volist is null or absent, questions keeps the list from the previous load, so
            // those rows are bound again into a fresh adapter.
            if (!obj.isNull("volist")) {
                activity.questions = gson.fromJson(obj.getString("volist"),
                        listType);
            }
            if (null != activity.questions && activity.questions.size() > 0) {
                activity.questionAdapter = new RepairListAdapter(activity,
                        activity.listView, activity.questions);
                activity.listView.setAdapter(activity.questionAdapter);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.no_citizen_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
