/*
 * Handles the server's reply to an order submitted from ServiceConfirmActivity, showing the
 * activity's progress dialog from start to finish. A status of "0" opens
 * ZhongDianGongOrderOkActivity for combined pay types 5, 6 or 7. For other pay types it shows a
 * dialog whose choice JiaZhengPayDialogListener acts on. Any other status shows a short failure
 * toast.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.DingDanPidEntity;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class JiaZhengOrderHandler extends AsyncHttpResponseHandler {
    final ServiceConfirmActivity activity;

    JiaZhengOrderHandler(ServiceConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        //提交订单的时候，显示进度条
        activity.dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        //进度条的关闭
        activity.dialog.dismiss();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Any exception while parsing or acting on the reply, including a reply whose top level
        // isn't a JSON object, is caught and dropped, so the user then sees nothing.
        try {
            DingDanPidEntity dingDanPidEntity = gson.fromJson((JsonObject) parser.parse(s), DingDanPidEntity.class);
            if (dingDanPidEntity.getStatus().equals("0")) {
                // 支付方式为5、6、7时直接进入下单成功页面
                if (activity.getCombinedPayType() == 5 || activity.getCombinedPayType() == 6 || activity.getCombinedPayType() == 7) {
                    Intent intent = new Intent(activity,
                            ZhongDianGongOrderOkActivity.class);
                    // The type extra differs per service handler: "jiazheng" here, "ganxi" and
                    // "qingxi" in the other two.
                    intent.putExtra("type", "jiazheng");
                    activity.startActivity(intent);
                } else {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitle("下单成功");
                    dialog.setMessage("您可以在我的订单中查看订单信息");
                    dialog.setButtons("稍后", "去支付",
                            new JiaZhengPayDialogListener(this, dingDanPidEntity));
                    dialog.create().show();
                }
            } else {
                Toast.makeText(activity, "订单提交失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

}
