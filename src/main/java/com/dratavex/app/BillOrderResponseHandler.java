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

    BillOrderResponseHandler(BillPaymentActivity billpaymentactivity) {
        super();
        activity = billpaymentactivity;
    }

    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            Gson gson = new Gson();
            JsonParser jsonparser = new JsonParser();
            JsonObject jsonobject = (JsonObject) jsonparser.parse(s);
            MsgEntity msgentity = gson.fromJson(jsonobject, MsgEntity.class);
            // On status "0" the same body is read again as BillOrderEntity to get the trade number
            // and the total fee.
            if (msgentity.getStatus().equals("0")) {
                BillOrderEntity billorderentity = new BillOrderEntity();
                billorderentity = gson.fromJson(jsonobject, BillOrderEntity.class);
                String s1 = billorderentity.getWIDout_trade_no();
                String s2 = billorderentity.getWIDtotal_fee();
                Logger2.debugLog((new StringBuilder(String.valueOf(s2))).append("-------------------------money").toString());
                // The fee string is shown as received, e.g. "12.50" gives "账单金额：12.50，是否立即去支付？".
                StringBuilder stringbuilder = (new StringBuilder("账单金额：")).append(s2).append("，是否立即去支付？");
                LogUtils.log("-isPayDialog-", (new StringBuilder()).append(activity.initRightText()).toString());
                // initRightText is evaluated separately for the log line and for each of its two
                // arguments here.
                activity.showPayConfirm(activity.initRightText(), stringbuilder.toString(), s1,s2, activity.initRightText());
            } else {
                Logger2.debugLog((new StringBuilder("-----------after update order:")).append(msgentity.getMsg()).toString());
                // The alert dialog is created once, with the application context, and reused on
                // later failures.
                if (activity.alertDialog == null)
                    activity.alertDialog = new MessageDialog(activity.getApplicationContext());
                activity.alertDialog.setTitle(R.string.title_tip);
                // The server message follows a fixed payment-failure prefix.
                activity.alertDialog.setMessage((new StringBuilder("缴费失败 ")).append(msgentity.getMsg()).toString());
                activity.alertDialog.setPositiveButton("确认", new ExitDialogClickListener(this));
                activity.alertDialog.create().show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
