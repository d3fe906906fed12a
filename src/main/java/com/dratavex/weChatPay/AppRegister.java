/*
 * Receives a broadcast, builds a WeChat API object for the app id currently held in
 * StaticData.APP_ID_TEMP, registers that id, and hands the intent to the API so it can call back
 * onReq or onResp on this same object. The context from the latest broadcast is kept in a field
 * because the callbacks only receive the request or response and still need a context to show
 * toasts.
 */
package com.dratavex.weChatPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dratavex.entity.StaticData;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver implements IWXAPIEventHandler {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before handleIntent runs, because the onReq and onResp callbacks read this field.
        this.context = context;

        // APP_ID_TEMP is a static value that other classes overwrite, for example
        // DecodedPrepayHandler after a decrypted prepay reply, so the id used here is whichever
        // was stored last.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, StaticData.APP_ID_TEMP);

        msgApi.registerApp(StaticData.APP_ID_TEMP);
        if (msgApi.handleIntent(intent, this)) {
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        // Only the two from-WeChat command types show a toast; every other type falls through to
        // the empty default.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Toast.makeText(context, "get message from wx, processed here", Toast.LENGTH_LONG).show();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Toast.makeText(context, "show message from wx, processed here", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                Toast.makeText(context, "get auth resp, processed here", Toast.LENGTH_LONG).show();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                Toast.makeText(context, "send messsage to wx resp, processed here", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
