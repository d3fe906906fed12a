/*
 * Handles the reply to the parking-order detail request of StopCarOrderDatailsActivity. The body
 * is parsed into StopCarDetailsEntity. On status "200" its data goes to showDetail; otherwise the
 * server message is shown as a toast. Start, finish and failure only call the base class, and
 * exceptions produce no feedback.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.StopCarDetailEntity;
import com.dratavex.app.mycar.entity.StopCarDetailsEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class StopCarDetailsHandler extends AsyncHttpResponseHandler {
    final StopCarOrderDatailsActivity activity;

    StopCarDetailsHandler(StopCarOrderDatailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);


        try {
            StopCarDetailsEntity entity = JsonUtils.fromJson(content, StopCarDetailsEntity.class);
            if ("200".equals(entity.getStatus())) {
                // This is the StopCarDetailEntity from the mycar.entity package, not the one the
                // payment screen parses.
                StopCarDetailEntity detailEntity = entity.getData();
                activity.showDetail(detailEntity);
            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }
        } catch (Exception e) {

        }

    }
}
