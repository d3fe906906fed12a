/*
 * Loads the user's repair records. onSuccess reads sugList into activity.repairsList, stores
 * m_pricesheet as the label and as the user's quotation, and binds a new SquareDetailAdapter.
 * onFinish hides the loading view and completes the pull-to-refresh, and onFailure shows
 * get_data_failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.SquareDetailAdapter;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.json.JSONTokener;

class RepairListHandler extends AsyncHttpResponseHandler {
    final OnlineRepairsListActivity activity;

    RepairListHandler(OnlineRepairsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        activity.logger.info("repaire:" + data);

        JSONObject obj;
        try {
            String jsonData = JsonUtils2.trimToJsonStart(data);
            obj = (JSONObject) new JSONTokener(jsonData).nextValue();
            Gson gson = new Gson();
            Type listType = new SquareDetailTypeToken(this).getType();
            // When sugList is null or absent, repairsList keeps its previous contents.
            if (!obj.isNull("sugList")) {
                activity.repairsList = gson.fromJson(obj.getString("sugList"),
                        listType);
            }
            // getString throws JSONException when m_pricesheet is absent. That jumps to the catch
            // before the adapter step, so the list view is left as it was.
            activity.label = obj.getString("m_pricesheet");
            if (activity.label != null) {
                activity.userInfo.setQuotation(activity.label);
            }
            // An empty result shows a toast and removes the old adapter from the list view.
            if (null != activity.repairsList && activity.repairsList.size() > 0) {
                activity.adapter = new SquareDetailAdapter(activity, activity.listView,
                        activity.repairsList);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.listView.setAdapter(null);
                ToastUtils.showToast(activity.activityContext,
                        activity.getString(R.string.no_repairs_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingView.setVisibility(View.GONE);
        // onFinish runs after both success and failure, so the spinner started by
        // RepairListRefreshListener always stops.
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFailure(Throwable error, String data) {
        super.onFailure(error, data);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }
}
