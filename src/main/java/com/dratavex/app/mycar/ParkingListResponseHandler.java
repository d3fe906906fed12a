/*
 * Handles the parking list response for the parking screen. A "200" status binds the data and
 * shows the add-car button only when the list is empty. Any other status shows the button, toasts
 * the server message and empties the displayed list. onFinish stops the pull-to-refresh indicator
 * and dismisses the loading dialog after either outcome.
 */
package com.dratavex.app.mycar;

import android.view.View;

import com.dratavex.app.mycar.entity.MyCarMainEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ParkingListResponseHandler extends AsyncHttpResponseHandler {
    final ParkingActivity activity;

    ParkingListResponseHandler(ParkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // 停止刷新条
        if (activity.refreshListView.isRefreshing()) {
            // isRefreshing is checked first, so a load that was not started by a pull leaves the
            // list's refresh state alone.
            activity.refreshListView.onRefreshComplete();
        }

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {

            MyCarMainEntity parking = JsonUtils.fromJson(
                    content, MyCarMainEntity.class);

            if (parking != null && "200".equals(parking.getStatus())) {
                activity.bindParkingInfo(parking);
                // Visibility is decided after bindParkingInfo from the returned data size. For
                // example, zero items shows the add button and three items hides it.
                if (parking.getData().size() == 0) {
                    activity.addCartButton
                            .setVisibility(View.VISIBLE);
                } else {
                    activity.addCartButton.setVisibility(View.GONE);
                }
            } else {
                activity.addCartButton.setVisibility(View.VISIBLE);
                ToastUtils.showToast(activity.activity,
                        parking.getMsg());
                // The activity's entities list is cleared in place. The adapter, if it has been
                // created, is told to redraw so the list empties on screen.
                activity.entities.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown while binding, is only logged. The button and
            // list keep whatever state they had reached.
            LogUtils.error("智能停车", "返回异常" + e.getMessage());
        }
    }
}
