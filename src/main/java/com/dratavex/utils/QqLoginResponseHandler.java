/*
 * Handles the server's reply to the QQ login post built by QqLoginUploadHandler and reaches the
 * shared login state through uploadHandler.loginHelper. onStart shows a loading dialog stored in
 * loginHelper.loadingDialog, and onFinish dismisses it and deletes the temporary avatar file
 * written before the upload. On a status of "0" with both member and estate objects, onSuccess
 * copies the member and estate fields into loginHelper.userInfo, marks the login type as QQ, then
 * calls onLoginSuccess, shows a success toast, refreshes push alias and tags and finishes the
 * activity; other replies show a failure toast.
 */
package com.dratavex.utils;

import com.dratavex.R;
import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QqLoginResponseHandler extends AsyncHttpResponseHandler {

    final QqLoginUploadHandler uploadHandler;

    QqLoginResponseHandler(QqLoginUploadHandler uploadHandler) {
        this.uploadHandler = uploadHandler;
    }

    @Override
    public void onStart() {
        super.onStart();
        uploadHandler.loginHelper.loadingDialog = new LoadingDialog(ThirdPartyLoginManager.activity);
        uploadHandler.loginHelper.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (uploadHandler.loginHelper.loadingDialog != null) {
            uploadHandler.loginHelper.loadingDialog.dismiss();
        }
        // The avatar file is only needed for the upload, so it is removed after the request ends,
        // whether it succeeded or failed.
        if (uploadHandler.loginHelper.imageFile != null) {
            uploadHandler.loginHelper.imageFile.delete();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        // An analytics event is recorded for every successful HTTP reply, before the body is
        // checked.
        UmengStatistics.recordEventWithLabel(ThirdPartyLoginManager.activity,
                "V45_login_qq_btn", "0");

        try {
            // This first pass only builds the xiaoqu list and has its own catch, so a missing or
            // malformed qu field does not block the login below.
            JSONObject job = new JSONObject(content);
            String status = job.getString("status");
            if (status.equals("0")) {
                String result = job.getString("qu");
                JSONArray ja = new JSONArray(result);
                String xiaoqu = "";
                // Each name is preceded by a comma, so names A and B give ",A,B" and an empty
                // array gives "".
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    String name = obj.getString("name");
                    xiaoqu += ",";
                    xiaoqu += name;
                }
                uploadHandler.loginHelper.userInfo.setXiaoqu(xiaoqu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();

        try {
            // The cast to JsonObject fails for a body that is not a JSON object; that, a null
            // status, or a non-numeric member or estate id lands in the catch below, which skips
            // every later step and shows no toast.
            QQWeiXinLogEntity en = gson.fromJson(
                    (JsonObject) new JsonParser().parse(content),
                    QQWeiXinLogEntity.class);
            if (en.getStatus().equals("0")) {
                if (en.getEstate() != null && en.getMember() != null) {
                    uploadHandler.loginHelper.userInfo.setWeiId(en.getMember().getWeiid());
                    uploadHandler.loginHelper.userInfo.setSnsId(en.getMember().getSnsid());
                    uploadHandler.loginHelper.userInfo.setMid(Integer.parseInt(en.getMember().getId()));
                    uploadHandler.loginHelper.userInfo.setNickNameValue(en.getMember().getNickname());
                    uploadHandler.loginHelper.userInfo.setMComFaceValue(en.getMember().getM_comface());
                    uploadHandler.loginHelper.userInfo.setSComFace(en.getMember().getS_comface());
                    uploadHandler.loginHelper.userInfo.setSex(en.getMember().getSex());
                    uploadHandler.loginHelper.userInfo.setDeviceId(en.getMember().getPid());
                    uploadHandler.loginHelper.userInfo.setPhoneType(en.getMember().getPhonetype());
                    uploadHandler.loginHelper.userInfo.setVersion(en.getMember().getVersion());
                    uploadHandler.loginHelper.userInfo.setUserId(en.getMember().getUserid());
                    uploadHandler.loginHelper.userInfo.setEstateId(Integer.parseInt(en.getEstate().getId()));

                    uploadHandler.loginHelper.userInfo.setEstateName(en.getEstate().getName());
                    uploadHandler.loginHelper.logger.info("QQ\ufffd\ufffd\u00bc,\ufffd\ufffd\ufffd\ufffdename\ufffd\ufffd" + en.getEstate().getName());
                    uploadHandler.loginHelper.userInfo.setCity(en.getEstate().getCity());
                    uploadHandler.loginHelper.userInfo.setEstateLatitude(en.getEstate().getLat());
                    uploadHandler.loginHelper.userInfo.setEstateLongitude(en.getEstate().getLng());
                    uploadHandler.loginHelper.userInfo.setEstateTel(en.getEstate().getTel());
                    uploadHandler.loginHelper.userInfo.setPassword(en.getMember().getPassword());
                    uploadHandler.loginHelper.userInfo.setTeamEstate(true);
                    uploadHandler.loginHelper.userInfo.setLoginType(UserPreferences.LoginType.QQ);
                    uploadHandler.loginHelper.userInfo.setIsShield(en.getMember().getIsshield());

                    // Called only after all userInfo fields above are set; finishing the activity
                    // comes last, after the toast and push tag update are issued.
                    uploadHandler.loginHelper.onLoginSuccess();

                    ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_succeed));

                    PushTagManager.getInstance(ThirdPartyLoginManager.activity).updateUserAliasAndTags();

                    ThirdPartyLoginManager.activity.finish();
                } else {
                    ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_failure));
                }
            } else {
                ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_failure));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
