/*
 * Fetches the visitor QR code for a FangKeTongXingActivity, showing its loading dialog from start
 * until failure or finish. On success, the JSON body becomes an ErWeiMaEntity. Status "0" puts the
 * server code into cardCodeText, draws it as a QR code and keeps it in verifyCode. Any other
 * status hides the code label and draws a QR code from the card's own text lines instead. Parsing
 * and view errors are caught and logged through defaultLogger.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.ErWeiMaEntity;
import com.dratavex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

//获取访客二维码
class VisitorQrCodeHandler extends AsyncHttpResponseHandler {
    final FangKeTongXingActivity activity;

    VisitorQrCodeHandler(final FangKeTongXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(final String content) {
        super.onSuccess(content);
        try {

            LogUtils.log("访客通行Json==============", content);
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // parse gives a JsonElement; a body that is not a JSON object throws
            // ClassCastException here, which the catch logs.
            JsonObject jsonObject = (JsonObject) parser.parse(content);
            if (jsonObject != null) {
                ErWeiMaEntity entity = gson.fromJson(jsonObject,
                        ErWeiMaEntity.class);
                // Gson leaves status null when the body has no status field, so equals throws here
                // and the catch below logs it.
                if (entity.getStatus().equals("0")) {
                    activity.cardCodeText.setText(entity.getCode());

                    activity.createQrCode(entity.getCode());
                    // verifyCode is set only on status "0", so after the fallback branch it keeps
                    // whatever value it held before.
                    activity.verifyCode = entity.getCode();
                } else {
                    activity.cardCodeLabel.setVisibility(View.GONE);
                    // The fallback text is 我要拜访 followed by the five card lines, joined by
                    // newlines. Those lines already carry the label prefixes set by
                    // SubmitFormClickListener, so the room appears as, for example, 房号：1203.
                    String visitText = "我要拜访"
                            + "\n"
                            + activity.cardAddressText.getText().toString()
                            .trim()
                            + "\n"
                            + activity.buildingUnitView.getText().toString()
                            .trim()
                            + "\n"
                            + activity.cardFloorText.getText().toString()
                            .trim() + "\n"
                            + activity.cardVisitText.getText().toString().trim()
                            + "\n"
                            + activity.cardPhoneText.getText().toString().trim();
                    activity.createQrCode(visitText);
                }
            }
        } catch (Exception e) {
            activity.defaultLogger.exception(e);
        }
    }
}
