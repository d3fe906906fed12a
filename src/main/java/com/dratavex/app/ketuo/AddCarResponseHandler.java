/*
 * Handles the server's reply to an add-car request. On status "200" it either returns the plate
 * number to the caller or opens MyCarActivity, then closes the screen. Any other status shows the
 * server's message in a toast.
 */
package com.dratavex.app.ketuo;

import android.content.Intent;

import com.dratavex.app.mycar.MyCarActivity;
import com.dratavex.app.mycar.entity.AddCardEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddCarResponseHandler extends AsyncHttpResponseHandler {
    final KetuoAddCarActivity activity;

    AddCarResponseHandler(KetuoAddCarActivity activity) {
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
        // On failure only the base handler runs, so nothing is shown to the user here.
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            AddCardEntity dataEntity = JsonUtils.fromJson(content, AddCardEntity.class);
            if (null != dataEntity && "200".equals(dataEntity.getStatus())) {
                // 判断是不是要设置返回值
                if (!activity.fromParking) {
                    // Reuses the activity's own launch intent as the result, adding the plate
                    // number and a refresh flag, so the caller gets both under result code 546.
                    Intent returnIntent = activity.getIntent();
                    returnIntent.putExtra("parkingcartnum", activity.carNumber);
                    returnIntent.putExtra("isRefresh", true);
                    activity.setResult(546, returnIntent);
                } else {
                    Intent intent = new Intent(activity, MyCarActivity.class);
                    activity.startActivity(intent);
                }
                // finish() only schedules closing, so the broadcast below is still sent from this
                // activity.
                activity.finish();
                activity.sendCarBackBroadcast();
            } else {
                ToastUtil.showToast(activity, dataEntity.getMsg());
            }
        } catch (Exception e) {
        }
    }

}
