/*
 * Handles the reply to a service order submission. Status "0" opens the confirmation screen with
 * the entity's peitime value under "data" and finishes this one; any other status shows a toast
 * saying the order submission failed.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.app.ServiceOrderOkActivity;
import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ServiceOrderSubmitHandler extends AsyncHttpResponseHandler {

    final OrderServiceActivity activity;

    ServiceOrderSubmitHandler(OrderServiceActivity orderServiceActivity) {
        activity = orderServiceActivity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);

        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            // Parsing goes through JsonParser and a cast to JsonObject, so a reply whose top level
            // is not an object throws here; like a null status, it lands in the empty catch and
            // the user gets no feedback.
            StatusEntity statusEntity = gson.fromJson((JsonObject) parser.parse(result), StatusEntity.class);
            if (statusEntity.getStatus().equals("0")) {// 判断是否成功
                Intent intent = new Intent(activity, ServiceOrderOkActivity.class);
                // The extra is read from the activity's entity before finish is called.
                intent.putExtra("data", activity.entity.getPeitime());
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, "订单提交失败", 2000).show();
            }
        } catch (Exception e) {
        }
    }

}
