/*
 * Handles the home data HTTP response by parsing it into a BPHomeDataResponseEntity. Only when
 * parsing gives an object and its status string is "200" is the data object passed to the
 * activity's setListData.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.device.bloodpressure.entity.BPHomeDataResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeDataResponseHandler extends AsyncHttpResponseHandler {
    final BloodPressureHomeActivity activity;

    HomeDataResponseHandler(BloodPressureHomeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        BPHomeDataResponseEntity result = BPHomeDataResponseEntity.getInstance(content);
        if (result != null && "200".equals(result.getStatus())) {
            try {
                this.activity.setListData(result.getData());
            } catch (Exception e) {
                LogUtils.log("-setListData Exception-", e.toString());
            }
        }
    }
}
