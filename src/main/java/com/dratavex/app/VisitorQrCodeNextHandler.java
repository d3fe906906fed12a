/*
 * Fetches the visitor QR code for a FangKeTongXingNextActivity, showing progressDialog from start
 * until failure or finish. A status "0" response shows the code in grey in visitView, renders it
 * as the QR image and keeps it in verifyCode. Any other status hides the verify-code label and
 * renders a QR code built from the activity's raw qr fields. Exceptions during parsing or
 * rendering are logged through defaultLogger.
 */
package com.dratavex.app;

import android.graphics.Color;
import android.view.View;

import com.dratavex.entity.ErWeiMaEntity;
import com.dratavex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

//获取访客二维码
class VisitorQrCodeNextHandler extends AsyncHttpResponseHandler {
    final FangKeTongXingNextActivity activity;

    VisitorQrCodeNextHandler(final FangKeTongXingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.progressDialog.show();
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        try {

            LogUtils.log("访客通行Json==============", content);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // A body that is not a JSON object throws ClassCastException on this cast, and the
            // catch below logs it.
            JsonObject jsonObject = (JsonObject) parser.parse(content);
            if (jsonObject != null) {
                ErWeiMaEntity entity = gson.fromJson(jsonObject,
                        ErWeiMaEntity.class);

                // A body without a status field leaves getStatus null, so equals throws and the
                // catch below logs it.
                if (entity.getStatus().equals("0")) {
                    activity.visitView.setText("验证码:" + entity.getCode());
                    activity.visitView.setTextColor(Color.parseColor("#989898"));
                    activity.renderQrCode(entity.getCode());
                    // verifyCode is set only here, so the fallback branch reads whatever value it
                    // held before.
                    activity.verifyCode = entity.getCode();
                } else {
                    activity.verifyCodeLabelView.setVisibility(View.GONE);
                    // The fallback joins 我要拜访 and the five unlabelled qr fields with newlines,
                    // then appends the 验证码 label and verifyCode straight after the phone with no
                    // newline between them. A null verifyCode is written as the text null.
                    String visitText = "我要拜访"
                            + "\n"
                            + activity.qrCommunity
                            + "\n"
                            + activity.qrBuildingUnit
                            + "\n"
                            + activity.qrFloor
                            + "\n"
                            + activity.qrInviterName
                            + "\n"
                            + activity.qrInviterPhone
                            + "验证码：" + activity.verifyCode;
                    activity.renderQrCode(visitText);
                }
            }
        } catch (Exception e) {
            activity.defaultLogger.exception(e);
        }
    }
}
