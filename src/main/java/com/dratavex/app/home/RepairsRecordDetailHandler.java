/*
 * Loads one repair order and fills the views of RepairsRecordDetailActivity from it. The order's
 * status code drives two separate chains: the first sets the state label (0 待接单, 1 已接单, 2 已完成, 3
 * 已取消), the second decides which buttons and service-info rows are visible. It also stores
 * recordEntity and the worker's phoneNumber on the activity. Failure and a non-"0" response status
 * show different error strings.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.RepairsRecordDetailResponseEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 在线报修详情
 *
 */
class RepairsRecordDetailHandler extends AsyncHttpResponseHandler {

    final RepairsRecordDetailActivity activity;

    RepairsRecordDetailHandler(RepairsRecordDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("-在线报修详情json-", content);
        RepairsRecordDetailResponseEntity responseEntity = RepairsRecordDetailResponseEntity.getIntance(content);
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                // The whole order entity is kept on the activity, separately from the text copied
                // into the views below.
                activity.recordEntity = responseEntity.getList();
                activity.nameView.setText(responseEntity.getList().getTypename());
                // Status values outside 0 to 3 leave the label, and further down the visibility of
                // every view, as they were.
                if (responseEntity.getList().getStatus().equals("0")) {
                    activity.orderStateView.setText("待接单");
                } else if (responseEntity.getList().getStatus().equals("1")) {
                    activity.orderStateView.setText("已接单");
                } else if (responseEntity.getList().getStatus().equals("2")) {
                    activity.orderStateView.setText("已完成");
                } else if (responseEntity.getList().getStatus().equals("3")) {
                    activity.orderStateView.setText("已取消");
                    activity.tipsLayout.setVisibility(View.GONE);
                }
                activity.projectView.setText(responseEntity.getList().getDetail());
                activity.describeView.setText(responseEntity.getList().getOtherdetail());
                // stime must be a numeric string, since Long.valueOf parses it before
                // DateUtils2.formatDate turns it into display text.
                activity.serviceTimeView.setText(DateUtils2.formatDate(Long.valueOf(responseEntity.getList().getStime())));
                activity.addressView.setText(responseEntity.getList().getBalcony());
                // An empty price or exactly "0.00" shows 待结算; any other string is shown after ￥,
                // e.g. "45.50" becomes ￥45.50. Values such as "0" or "0.0" do not match and are
                // shown as amounts.
                if ("".equals(responseEntity.getList().getPrice()) || "0.00".equals(responseEntity.getList().getPrice()))
                    activity.totalPayView.setText("待结算");
                else
                    activity.totalPayView.setText("￥" + responseEntity.getList().getPrice());
                activity.supplierNameView.setText(responseEntity.getList().getWorkname());
                activity.phoneNumber = responseEntity.getList().getWorkphone();
                activity.phoneView.setText(responseEntity.getList().getWorkphone());
                // An empty company name is displayed as 无 instead of a blank field.
                if (responseEntity.getList().getCompany().equals("")) {
                    activity.companyView.setText("无");
                } else {
                    activity.companyView.setText(responseEntity.getList().getCompany());
                }
                // Status 0 hides both buttons, line2Layout, line4Layout and both service-info
                // rows; 1 shows complaint and cancel; 2 leaves only complaint; 3 hides both
                // buttons and line2Layout.
                if (responseEntity.getList().getStatus().equals("0")) {
                    activity.complaintsButton.setVisibility(View.GONE);
                    activity.cancelButton.setVisibility(View.GONE);
                    activity.line2Layout.setVisibility(View.GONE);
                    activity.line4Layout.setVisibility(View.GONE);
                    activity.serviceInfoLayout1.setVisibility(View.GONE);
                    activity.serviceInfoLayout2.setVisibility(View.GONE);
                } else if (responseEntity.getList().getStatus().equals("1")) {
                    activity.complaintsButton.setVisibility(View.VISIBLE);
                    activity.cancelButton.setVisibility(View.VISIBLE);
                } else if (responseEntity.getList().getStatus().equals("2")) {
                    activity.complaintsButton.setVisibility(View.VISIBLE);
                    activity.cancelButton.setVisibility(View.GONE);
                } else if (responseEntity.getList().getStatus().equals("3")) {
                    activity.complaintsButton.setVisibility(View.GONE);
                    activity.cancelButton.setVisibility(View.GONE);
                    activity.line2Layout.setVisibility(View.GONE);
                    // phoneNumber was set from getWorkphone above, so for a cancelled order the
                    // worker rows are hidden only when this response carries no worker phone.
                    if (activity.phoneNumber.equals("")) {
                        activity.line4Layout.setVisibility(View.GONE);
                        activity.serviceInfoLayout1.setVisibility(View.GONE);
                        activity.serviceInfoLayout2.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtils.showToast(activity, R.string.get_data_failure);
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A network failure shows get_data_error, while a status other than "0" shows
        // get_data_failure.
        ToastUtils.showToast(activity, R.string.get_data_error);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }



    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

    }
}
