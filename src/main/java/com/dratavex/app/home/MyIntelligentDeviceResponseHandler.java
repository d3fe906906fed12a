/*
 * Handles the HTTP response for MyIntelligentDeviceActivity's device index and writes straight
 * into the activity's fields. onStart may show a loading dialog. onSuccess parses the body and, on
 * code "200", stores the purchase link and hands the data to the list adapter. onFinish ends the
 * pull-to-refresh and dismisses the dialog. Failures and unparsable bodies only show a toast.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.SmartDeviceResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyIntelligentDeviceResponseHandler extends AsyncHttpResponseHandler {
    final MyIntelligentDeviceActivity activity;
    final boolean showProgress;

    MyIntelligentDeviceResponseHandler(MyIntelligentDeviceActivity activity, boolean showProgress) {
        super();
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgress) {
            // The dialog is created once and kept on the activity, so later requests reuse it.
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.activity);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        ToastUtils.showToast(activity.activity, R.string.get_data_error);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        SmartDeviceResponseEntity entity = SmartDeviceResponseEntity.getInstance(content);
        if (entity == null) {
            ToastUtils.showToast(activity.activity, R.string.get_data_error);
        } else {
            // Codes other than "200" are ignored: no toast is shown and the list keeps its old
            // data.
            if ("200".equals(entity.getCode())) {
                activity.purchaseUrl = entity.getData().getBuybuybuy();
                if (activity.purchaseUrl != null && !activity.purchaseUrl.equals("")) {
                    activity.buyButton.setVisibility(View.VISIBLE);
                    // User values are appended as query parameters. For example, a link ending
                    // "?p=1" becomes "?p=1&mid=…&lng=…&lat=…&eid=…&userid=…&iphone=0". The buy
                    // button is shown only for a non-null, non-empty link.
                    activity.purchaseUrl += "&mid=" + activity.userInfo.getMid() + "&lng=" +
                            activity.userInfo.getEstateLongitude() + "&lat=" + activity.userInfo.getEstateLatitude() + "&eid=" + activity.userInfo.getEid() +
                            "&userid=" + activity.userInfo.getUserId() + "&iphone=0";
                }
                activity.listAdapter.setData(entity.getData());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish follows both success and failure, so the refresh ends here in every case. The
        // dialog is dismissed whenever it exists, even if this request did not show it.
        activity.refreshListView.onRefreshComplete();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
