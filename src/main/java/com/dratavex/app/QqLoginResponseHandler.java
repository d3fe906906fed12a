/*
 * Handles the response to the QQ login post made by QqLoginPhotoHandler. onSuccess parses the body
 * twice: first with org.json to build the qu area list, then with Gson into a login entity and a
 * picture entity. Status "0" copies member and estate data into the activity's userInfo and
 * userInfoStore, refreshes push tags and opens the main page. Status "403" stores the uploaded
 * avatar and QQ profile and goes to the third-party check screen, and any other status toasts a
 * failure. onFinish closes the loading dialog and deletes the temporary avatar file.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.entity.QQWeiXinPicture;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QqLoginResponseHandler extends AsyncHttpResponseHandler {
    final QqLoginPhotoHandler photoHandler;

    QqLoginResponseHandler(QqLoginPhotoHandler photoHandler) {
        super();
        this.photoHandler = photoHandler;
    }

    public void onFinish() {
        super.onFinish();
        if (this.photoHandler.activity.loadingDialog != null) {
            this.photoHandler.activity.loadingDialog.dismiss();
        }
        // Runs after success or failure, so the temporary avatar written by QqLoginPhotoHandler is
        // deleted whatever the outcome.
        if (this.photoHandler.activity.qqHeadFile != null) {
            this.photoHandler.activity.qqHeadFile.delete();
        }
    }

    public void onStart() {
        super.onStart();
        this.photoHandler.activity.loadingDialog.show();
    }

    public void onSuccess(String content) {

        super.onSuccess(content);
        UmengStatistics.recordEventWithLabel(this.photoHandler.activity, "V45_login_qq_btn", "0");

        try {
            // This first pass only sets xiaoqu: each area name is prefixed with a comma, so areas
            // A and B give ",A,B"; a missing qu key throws JSONException, which skips setXiaoqu
            // but still lets the second pass run.
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            String msg = "";
            if (status.equals("0")) {

                String quString = object.getString("qu");
                JSONArray array = new JSONArray(quString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    msg += "," + obj.getString("name");
                }
                this.photoHandler.activity.userInfo.setXiaoqu(msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The same JSON is mapped into two types: QQWeiXinLogEntity supplies status, member and
        // estate, and QQWeiXinPicture supplies the img block used on status 403.
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Every exception inside this try is ignored by the catch, so a missing status or img ends
        // the handler with no toast and no navigation.
        try {
            JsonObject json = (JsonObject) parser.parse(content);
            QQWeiXinLogEntity entity = gson.fromJson(json, QQWeiXinLogEntity.class);
            QQWeiXinPicture picture = gson.fromJson(json, QQWeiXinPicture.class);
            if (entity.getStatus().equals("0")) {
                // Without both estate and member nothing is stored, no navigation happens and no
                // message is shown.
                if (entity.getEstate() == null || entity.getMember() == null) {
                    return;
                }
                this.photoHandler.activity.userInfo.setWeiId(entity.getMember().getWeiid());
                this.photoHandler.activity.userInfo.setSnsId(entity.getMember().getSnsid());
                this.photoHandler.activity.userInfo.setMid(Integer.parseInt(entity.getMember().getId()));
                this.photoHandler.activity.userInfo.setNickNameValue(entity.getMember().getNickname());
                this.photoHandler.activity.userInfo.setMComFaceValue(entity.getMember().getM_comface());
                this.photoHandler.activity.userInfo.setSComFace(entity.getMember().getS_comface());
                this.photoHandler.activity.userInfo.setSex(entity.getMember().getSex());
                this.photoHandler.activity.userInfo.setDeviceId(entity.getMember().getPid());
                this.photoHandler.activity.userInfo.setPhoneType(entity.getMember().getPhonetype());
                this.photoHandler.activity.userInfo.setVersion(entity.getMember().getVersion());
                this.photoHandler.activity.userInfo.setUserId(entity.getMember().getUserid());
                this.photoHandler.activity.userInfo.setEstateId(Integer.parseInt(entity.getEstate().getId()));
                this.photoHandler.activity.userInfo.setEstateName(entity.getEstate().getName());
                this.photoHandler.activity.defaultLogger.info("QQ登录,保存ename：" + entity.getEstate().getName());
                this.photoHandler.activity.userInfo.setCity(entity.getEstate().getCity());
                this.photoHandler.activity.userInfo.setEstateLatitude(entity.getEstate().getLat());
                this.photoHandler.activity.userInfo.setEstateLongitude(entity.getEstate().getLng());
                this.photoHandler.activity.userInfo.setEstateTel(entity.getEstate().getTel());
                // Unlike the account login, the password stored here is the one returned in the
                // member block, encrypted with CryptoUtils.
                this.photoHandler.activity.userInfo.setPassword(CryptoUtils.encrypt(entity.getMember().getPassword()));
                this.photoHandler.activity.userInfo.setTeamEstate(true);
                this.photoHandler.activity.userInfo.setLoginType(UserPreferences.LoginType.QQ);

                this.photoHandler.activity.userInfo.setWeiType(entity.getMember().getWeitype());

                this.photoHandler.activity.userInfo.setIsShield(entity.getMember().getIsshield());
                this.photoHandler.activity.userInfo.setCureId(entity.getMember().getCureid());

                this.photoHandler.activity.userInfo.setIsJzy(entity.getEstate().getIs_jzy());
                this.photoHandler.activity.userInfo.setOrgId(entity.getEstate().getOrgID());
                this.photoHandler.activity.userInfoStore.setUid(entity.getMember().getUid());
                this.photoHandler.activity.userInfoStore.setEid(entity.getMember().getEid());
                this.photoHandler.activity.userInfoStore.setHid(entity.getMember().getHid());

                // Push tags are refreshed only after all fields are stored; then the main page
                // opens with isFromMine and the login screen finishes.
                PushTagManager.getInstance(this.photoHandler.activity).updateUserAliasAndTags();
                this.photoHandler.activity.toMainPage(this.photoHandler.activity.isFromMine);
                ToastUtils.showToast(this.photoHandler.activity, "登录成功");
                this.photoHandler.activity.finish();
            } else if (entity.getStatus().equals("403")) {
                // Status 403 keeps the avatar URLs returned for the uploaded comface and the
                // profile from the QQ entity, then hands off to toThirdPartyCheck instead of
                // completing the login.
                this.photoHandler.activity.userInfo.setComFace(picture.getImg().getComface());
                this.photoHandler.activity.userInfo.setNmComFace(picture.getImg().getM_comface());
                this.photoHandler.activity.userInfo.setNsComFace(picture.getImg().getS_comface());
                this.photoHandler.activity.userInfo.setWeiId(this.photoHandler.weiId);
                this.photoHandler.activity.userInfo.setWeiType("QQ");
                this.photoHandler.activity.userInfo.setEstateId(this.photoHandler.activity.userInfo.getEstateId());
                this.photoHandler.activity.userInfo.setNickName(this.photoHandler.entity.getNickname());
                this.photoHandler.activity.userInfo.setPid(this.photoHandler.entity.getNickname());
                this.photoHandler.activity.userInfo.setSex(this.photoHandler.entity.getGender());
                this.photoHandler.activity.userInfo.setPhoneType("android");
                // Both branches pass the value of isFromMine to toThirdPartyCheck unchanged.
                if (!this.photoHandler.activity.isFromMine) {
                    this.photoHandler.activity.toThirdPartyCheck(false);
                } else {
                    this.photoHandler.activity.toThirdPartyCheck(true);
                }
            } else {
                Toast.makeText(this.photoHandler.activity, "登录失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
