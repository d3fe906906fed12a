/*
 * Handles the delete-record response: status "200" sends a refresh broadcast for the activity's
 * record type, and any other status shows the server message as a toast.
 */
package com.dratavex.app.ketuo;

import com.dratavex.app.mycar.entity.ParkingRequestEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 功能：删除记录回调
 */
class ParkingRecordResponseHandler extends AsyncHttpResponseHandler {
    final KetuoParkingRecordActivity activity;
    ParkingRecordResponseHandler(KetuoParkingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        ParkingRequestEntity entity = ParkingRequestEntity.getInstance(response);
        // A null entity is ignored, with neither a toast nor a refresh.
        if ( entity != null ) {
            if ( "200".equals(entity.getStatus()) ) {
                // recordType "0" refreshes the payment records and "1" the parking records; any
                // other value skips the broadcast.
                if ( "0".equals(activity.recordType) ) {
                    activity.sendPayRecordRefreshBroadcast();
                } else if ( "1".equals(activity.recordType) ) {
                    activity.sendRecordRefreshBroadcast();
                }
            } else {
                ToastUtil.showToast(activity.activity, entity.getMsg());
            }
        }
    }
}
