/*
 * Handles the server response to a bill payment order for BillPaymentActivity. The body is parsed
 * once into a JsonObject and read as MsgEntity for its status. Status "0" reads the same JSON as
 * BillOrderEntity and asks the activity to confirm paying that trade number and total fee. Any
 * other status shows the server message in the activity's shared alertDialog. Only JSONException
 * is caught.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.BillOrderEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;

class BillOrderResponseHandler extends AsyncHttpResponseHandler {
    final BillPaymentActivity activity;

    BillOrderResponseHandler(BillPaymentActivity activity) {
        super();
        this.activity = activity;
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // The cast expects a JSON object at the top level. An array or a primitive throws
            // ClassCastException, which the catch below does not handle.
            JsonObject json = (JsonObject) parser.parse(response);
            MsgEntity result = gson.fromJson(json, MsgEntity.class);
            if (result.getStatus().equals("0")) {
                BillOrderEntity order = new BillOrderEntity();
                order = gson.fromJson(json, BillOrderEntity.class);
                String tradeNo = order.getWIDout_trade_no();
                String totalFee = order.getWIDtotal_fee();
                Logger2.debugLog((new StringBuilder(String.valueOf(totalFee))).append("-------------------------money").toString());
                // The confirm text embeds the total fee exactly as the server returned it, with no
                // formatting.
                StringBuilder message = (new StringBuilder("账单金额：")).append(totalFee).append("，是否立即去支付？");
                LogUtils.log("-isPayDialog-", (new StringBuilder()).append(activity.getSelectedPayType()).toString());
                // getSelectedPayType is evaluated separately for the log line and for each of its two
                // arguments here.
                activity.showPayConfirm(activity.getSelectedPayType(), message.toString(), tradeNo,totalFee, activity.getSelectedPayType());
            } else {
                Logger2.debugLog((new StringBuilder("-----------after update order:")).append(result.getMsg()).toString());
                // alertDialog is a field on the activity, so it is reused across responses and is
                // built with the application context only while it is still null.
                if (activity.alertDialog == null)
                    activity.alertDialog = new MessageDialog(activity.getApplicationContext());
                activity.alertDialog.setTitle(R.string.title_tip);
                activity.alertDialog.setMessage((new StringBuilder("缴费失败 ")).append(result.getMsg()).toString());
                // ExitDialogClickListener is given this handler, not the activity, so it reaches
                // the activity through the handler's field.
                activity.alertDialog.setPositiveButton("确认", new ExitDialogClickListener(this));
                activity.alertDialog.create().show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
