/*
 * Handles the server reply to an add-card request made by an AddCarActivity. On status "200" it
 * either returns the card number to the calling screen or opens MyCarActivity, depending on
 * activity.fromParkingAdd. In both cases it then finishes the activity and sends its back
 * broadcast. Any other status shows the server message as a toast.
 */
package com.dratavex.app.mycar;

import android.content.Intent;

import com.dratavex.app.mycar.entity.AddCardEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddCardHandler extends AsyncHttpResponseHandler {
    final AddCarActivity activity;

    AddCardHandler(AddCarActivity activity) {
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

            AddCardEntity entity = JsonUtils.fromJson(content, AddCardEntity.class);
            // The status is compared as the string "200", so a missing or differently written
            // status takes the toast branch.
            if (entity != null && "200".equals(entity.getStatus())) {
                if (!activity.fromParkingAdd) {
                    Intent intent = activity.getIntent();
                    // The card number and the isRefresh flag go on the activity's own launch
                    // intent and come back with result code 546, so the screen that started it can
                    // reload.
                    intent.putExtra("parkingcartnum", activity.cardNumber);
                    intent.putExtra("isRefresh", true);
                    activity.setResult(546, intent);
                } else {
                    Intent intent = new Intent(activity, MyCarActivity.class);
                    activity.startActivity(intent);
                }
                // finish comes first, then the broadcast, so listeners of the broadcast react
                // after this screen has been asked to close.
                activity.finish();
                activity.sendBackBroadcast();

            } else {
                ToastUtils.showToast(activity, entity.getMsg());
            }
        } catch (Exception e) {

        }

    }
}
