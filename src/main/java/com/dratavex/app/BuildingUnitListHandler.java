/*
 * Handles the async HTTP response that loads the building-unit list for a FangKeTongXingActivity.
 * The activity's loading dialog is shown when the request starts and dismissed on failure and
 * again on finish. On success, the body is parsed into a ListResponseEntity, and its list is
 * handed to showRooms when the status is "0".
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.app.home.entity.ListResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

//加载楼栋单元列表
class BuildingUnitListHandler extends AsyncHttpResponseHandler {
    final FangKeTongXingActivity activity;

    BuildingUnitListHandler(final FangKeTongXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissing here also covers the success path, because onSuccess never dismisses the
        // dialog itself.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        LogUtils.log("--获取楼栋单元列表--", content);
        final ListResponseEntity receiptsEntity = ListResponseEntity
                .getIntance(content);
        // When getIntance gives null, the handler returns without showing any toast.
        if (receiptsEntity == null) {
            return;
        }
        if (receiptsEntity != null) {
            // Only status "0" fills the room list. Status "401" shows the get_data_room toast, and
            // any other status is ignored silently.
            if ("0".equals(receiptsEntity.getStatus())) {
                activity.showRooms(receiptsEntity.getList());
            } else if ("401".equals(receiptsEntity.getStatus())) {
                ToastUtils.showToast(activity, R.string.get_data_room);
            }
        } else {
            ToastUtils.showToast(activity, R.string.get_data_error);
        }
    }
}
