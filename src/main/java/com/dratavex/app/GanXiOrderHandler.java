/*
 * Handles the server's reply to an order submitted from ServiceConfirmActivity. The activity's
 * progress dialog is shown in onStart and dismissed in onFinish. On status "0", onSuccess either
 * opens ZhongDianGongOrderOkActivity or shows a dialog whose buttons GanXiPayDialogListener
 * handles. The handler reaches the activity's dialog, logger and pay type fields directly through
 * the reference it is given.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.DingDanPidEntity;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 干洗确认提交信息后订单提交服务器之后的走此方法处理
 */
class GanXiOrderHandler extends AsyncHttpResponseHandler {
    final ServiceConfirmActivity activity;

    GanXiOrderHandler(ServiceConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 提交订单的时候，显示进度条
        activity.dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // 进度条的关闭
        activity.dialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        activity.logger.info("干洗提交订单结果：" + response);
        try {
            JSONObject json = new JSONObject(response);
            // The msg field is only logged. A reply without it, or one that isn't JSON, is printed
            // here, and processing still goes on to the Gson parse below.
            activity.logger.info(json.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        DingDanPidEntity dingDanPidEntity = gson.fromJson((JsonObject) jsonParser.parse(response),
                DingDanPidEntity.class);
        // Only status "0" is acted on; any other status leaves the screen as it is, with no
        // message.
        if (dingDanPidEntity.getStatus().equals("0")) {
            // 支付方式为5、6、7时直接进入下单成功页面
            if (activity.getCombinedPayType() == 5 || activity.getCombinedPayType() == 6 || activity.getCombinedPayType() == 7) {
                Intent intent = new Intent(activity,
                        ZhongDianGongOrderOkActivity.class);
                intent.putExtra("type", "ganxi");
                activity.startActivity(intent);
            } else {
                MessageDialog dialog = new MessageDialog(activity);
                dialog.setTitle("下单成功");
                dialog.setMessage("您可以在我的订单中查看订单信息");
                // The listener keeps this handler so it can reach the activity, and keeps the
                // parsed entity so it can supply the order's pid.
                dialog.setButtons("稍后", "去支付",
                        new GanXiPayDialogListener(this, dingDanPidEntity));
                dialog.create().show();
            }
        }
    }

}
