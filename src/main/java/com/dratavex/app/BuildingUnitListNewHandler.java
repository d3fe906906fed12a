/*
 * Handles the async HTTP response that loads the building-unit list for a
 * FangKeTongXingNewActivity, showing its loading dialog from start until failure or finish. On
 * success, the body is parsed into a ListResponseEntity. When the status is "0", the list goes to
 * showRooms and the entity's name fills referrerText.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.app.home.entity.ListResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

//加载楼栋单元列表
class BuildingUnitListNewHandler extends AsyncHttpResponseHandler {
    final FangKeTongXingNewActivity activity;

    BuildingUnitListNewHandler(final FangKeTongXingNewActivity activity) {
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
            if ("0".equals(receiptsEntity.getStatus())) {
                activity.showRooms(receiptsEntity.getList());
                // The referrer is taken from the server response, and SubmitFormNewClickListener
                // later reads this same referrerText to validate and send it.
                activity.referrerText.setText(receiptsEntity.getName());
            } else if ("401".equals(receiptsEntity.getStatus())) {
                ToastUtils.showToast(activity, R.string.get_data_room);
            }
        } else {
            ToastUtils.showToast(activity, R.string.get_data_error);
        }
    }
}
