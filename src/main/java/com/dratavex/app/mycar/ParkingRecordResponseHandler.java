/*
 * Handles a response on the parking record screen. On a "200" status it sends a pay-record refresh
 * when type is "0", or a parking refresh when type is "1". Any other status toasts the server
 * message.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.ParkingRequestEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ParkingRecordResponseHandler extends AsyncHttpResponseHandler {
    final ParkingRecordActivity activity;

    ParkingRecordResponseHandler(ParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        // Parsing goes through the entity's getInstance. A null result is ignored, and on success
        // any type other than "0" or "1" does nothing.
        ParkingRequestEntity searchResponse = ParkingRequestEntity
                .getInstance(content);
        if (searchResponse != null) {
            if ("200".equals(searchResponse.getStatus())) {
                if ("0".equals(activity.type)) {
                    activity.sendPayRefresh();
                } else if ("1".equals(activity.type)) {
                    activity.sendParkingRefresh();
                }
            } else {
                ToastUtils.showToast(activity.activity,
                        searchResponse.getMsg());
            }
        }
    }

}
