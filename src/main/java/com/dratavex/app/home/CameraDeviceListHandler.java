/*
 * Receives the camera device list response for MyCameraDeviceListActivity, parses it into
 * MyCameraDeviceResponseEntity and passes a device list to activity.showDevices. Code 200 hides
 * the no-camera layout and removes duplicates first, code 401 passes the data unchanged, and any
 * other code changes nothing on screen. A network failure only shows an error toast through
 * activity.activity.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyCameraDeviceEntity;
import com.dratavex.app.home.entity.MyCameraDeviceResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class CameraDeviceListHandler extends AsyncHttpResponseHandler {

    final MyCameraDeviceListActivity activity;

    CameraDeviceListHandler(MyCameraDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.activity, R.string.get_data_error);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MyCameraDeviceResponseEntity entity = JsonUtils.fromJson(content
                , MyCameraDeviceResponseEntity.class);

        // The two code checks are independent if statements, and a code can match at most one of
        // them.
        if (200 == entity.getCode()) {
            activity.noCameraLayout.setVisibility(View.GONE);

            ArrayList<MyCameraDeviceEntity> tempList = entity.getData();

            // Null and empty lists are passed straight through, so showDevices can receive null
            // here.
            if (tempList == null) {
                activity.showDevices(tempList);
                return;
            }
            if (tempList.size() == 0) {
                activity.showDevices(tempList);
                return;
            }

            // 去除重复的设备
            ArrayList<MyCameraDeviceEntity> newList = new ArrayList<>();

            // The first element seeds the list, and when the loop reaches it, it equals itself and
            // is not added a second time.
            newList.add(tempList.get(0));

            for (MyCameraDeviceEntity myCameraDeviceEntity : tempList) {

                boolean isTCameraDeviceEntityObject = true;

                for (int i = 0; i < newList.size(); i++) {
                    // Duplicates are decided by MyCameraDeviceEntity.equals, and the first
                    // occurrence keeps its place: for example [A, B, A, C] becomes [A, B, C].
                    if (myCameraDeviceEntity.equals(newList.get(i))) {
                        isTCameraDeviceEntityObject = false;
                    }
                }

                if (isTCameraDeviceEntityObject) {
                    newList.add(myCameraDeviceEntity);
                }
            }

            activity.showDevices(newList);
        }

        if (401 == entity.getCode()) {
            // For 401 the raw list, possibly null, goes out without removing duplicates, and the
            // no-camera layout keeps its current visibility.
            activity.showDevices(entity.getData());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
