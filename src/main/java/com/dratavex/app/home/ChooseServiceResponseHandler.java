/*
 * Handles the reply for the choose-service list request. onStart creates the shared LoadingDialog
 * once and shows it unless dialogShown is set. onSuccess parses the JSON into serviceResponse,
 * refills serviceEntries and switches between the list layout and the no-data text. onFinish and
 * onFailure dismiss the dialog, clear dialogShown and end any pull refresh; onFailure also empties
 * the list and shows the no-data text.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.ServiceResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ChooseServiceResponseHandler extends AsyncHttpResponseHandler {

    private final ChooseServiceActivity activity;

    ChooseServiceResponseHandler(ChooseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            Gson gson = new Gson();
            JsonObject jsonObject = null;
            /** 解析数据 */
            jsonObject = (JsonObject) new JsonParser().parse(content);

            if (jsonObject != null) {
                activity.serviceResponse = gson.fromJson(jsonObject, ServiceResponseEntity.class);
                // Cleared before the status check, so a non-zero status or an empty volist leaves
                // the list empty; the adapter is notified in every branch.
                activity.serviceEntries.clear();
                if (activity.serviceResponse.getStatus() == 0) {
                    if (activity.serviceResponse.getVolist().size() > 0) {
                        activity.noDataText.setVisibility(View.GONE);
                        activity.helpingOrderLayout.setVisibility(View.VISIBLE);
                        activity.serviceEntries.addAll(activity.serviceResponse.getVolist());
                    } else {
                        activity.helpingOrderLayout.setVisibility(View.GONE);
                        activity.noDataText.setVisibility(View.VISIBLE);
                    }

                } else {
                    activity.helpingOrderLayout.setVisibility(View.GONE);
                    activity.noDataText.setVisibility(View.VISIBLE);
                }

                activity.serviceAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            ToastUtils.showToast(activity, activity.getString(R.string.getdata_exception));

        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Resetting here means the next load that is not a pull refresh shows the dialog again.
        activity.dialogShown = false;

        /** 刷新完成 */
        if (activity.pullRefreshList.isRefreshing()) {
            activity.pullRefreshList.onRefreshComplete();
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.dialogShown = false;

        /** 刷新完成 */
        if (activity.pullRefreshList.isRefreshing()) {
            activity.pullRefreshList.onRefreshComplete();
        }

        try {
            // Any exception from clearing or notifying is swallowed, and the layouts below are
            // still switched.
            activity.serviceEntries.clear();
            activity.serviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        activity.helpingOrderLayout.setVisibility(View.GONE);
        activity.noDataText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created lazily and kept on the activity, so repeated requests reuse one dialog.
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity);
        }
        if (!activity.dialogShown) {
            activity.progressDialog.show();
        }
        activity.noDataText.setVisibility(View.GONE);
    }

}
