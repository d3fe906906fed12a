/*
 * Fetches the repair categories for RepairsOnlineActivity. On status "0" it rebuilds
 * repairTypeNames from each entry's typename in list order, so index i of the array matches index
 * i of repairTypeResponse.getList(). The parsed response is stored on the activity even when its
 * status is not "0", replacing any earlier one.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.RepairTypeEntity;
import com.dratavex.app.home.entity.RepairTypeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 业主端获取报修类型，故障情况
 *
 */
class RepairTypeResponseHandler extends AsyncHttpResponseHandler {

    final RepairsOnlineActivity activity;

    RepairTypeResponseHandler(RepairsOnlineActivity activity){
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
        LogUtils.debug("--业主端获取报修类型，故障情况--", content);
        activity.repairTypeResponse = RepairTypeResponseEntity.getIntance(content);
        if (activity.repairTypeResponse != null
                && "0".equals(activity.repairTypeResponse.getStatus())) {
            // The array is sized from the list each time, e.g. three entries give length 3 and an
            // empty list gives a zero-length array rather than null.
            activity.repairTypeNames = new String[activity.repairTypeResponse.getList().size()];
            for (int i = 0; i < activity.repairTypeResponse.getList().size(); i++) {
                // The names array stays in step with repairTypeResponse only while both come from
                // this same response.
                activity.repairTypeNames[i] = activity.repairTypeResponse.getList().get(i).getTypename();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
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
