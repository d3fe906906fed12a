/*
 * Handles the response to saving a blood-pressure record for a BPDataCenterActivity. The text is
 * parsed into a MessageResponseEntity; status "200" refreshes the activity's current fragment, and
 * any parsed response shows the server's message as a toast. A response that does not parse shows
 * nothing.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BPDataCenterSaveHandler extends AsyncHttpResponseHandler {
    final BPDataCenterActivity activity;

    BPDataCenterSaveHandler(BPDataCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(response);

        if (null != entity) {
            if ("200".equals(entity.getStatus())) {
                activity.refreshCurrentFragment();
                ToastUtils.showToast(activity, entity.getMsg());
            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }
        }
    }

}
