/*
 * Handles the response of an account login request for LogActivity. onStart shows the loading
 * dialog and stamps a start time, and onFinish dismisses the dialog and logs the elapsed time.
 * onSuccess parses the JSON body; on status "0" it copies the estate, ncestate, member, qu area
 * list and default shipping address blocks into the activity's userSettings and sessionManager,
 * marks the login as LOCAL, opens home and finishes the activity. Other statuses show the server
 * message, and push alias and tags are refreshed after either branch.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.app.shopping.entity.LeGouDefaultAddress;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginHandler extends AsyncHttpResponseHandler {
    final LogActivity activity;

    LoginHandler(LogActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures only reach the superclass, so no toast is shown here; the loading dialog is still
     * closed in onFinish, which the library calls after success or failure.
     */
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    public void onFinish() {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
        // Paired with countdownStart from onStart: a start of 1000 and an end of 1850 logs an
        // elapsed time of 850 ms.
        this.activity.countdownEnd = System.currentTimeMillis();
        LogUtils.log("登录结束", "" + this.activity.countdownEnd);
        LogUtils.log("登录耗时", "" + (this.activity.countdownEnd - this.activity.countdownStart));
    }

    public void onStart() {
        super.onStart();
        this.activity.loadingDialog.show();
        this.activity.countdownStart = System.currentTimeMillis();
        LogUtils.log("登录开始", "" + this.activity.countdownStart);
    }

    /**
     * Status and message come from a MsgEntity mapped from the same body;
     * localMessageResponseEntity is used only as a null check.
     */
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity localMessageResponseEntity = MessageResponseEntity.getInstance(content);

        // When getInstance returns null the handler only toasts a failure; no settings change and
        // push tags are not refreshed.
        if (localMessageResponseEntity == null)
            ToastUtils.showToast(this.activity, "登录失败");
        else {
            this.activity.logger.info("登录成功-----------");
            UmengStatistics.recordEventWithLabel(this.activity, "V45_login_btn", "0");
            try {
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(content);
                MsgEntity localMsgEntity = gson.fromJson(jsonObject, MsgEntity.class);
                if (localMsgEntity.getStatus().equals("0")) {

                    // The body is parsed twice: the Gson JsonObject feeds the entity mapping,
                    // while this org.json object is used only for the isNull checks on estate,
                    // ncestate and member.
                    JSONObject jsonObj = (JSONObject) new JSONTokener(content).nextValue();
                    // isNull is true both for a missing key and for a JSON null, so either one
                    // skips the block; when present, the partner estate's company, faces,
                    // registration code, phone, location, is_jzy and orgID are stored and the team
                    // estate flag is set.
                    if (jsonObj != null && !jsonObj.isNull("estate")) {
                        LogEstateEntity estate = gson.fromJson(jsonObject.getAsJsonObject("estate"), LogEstateEntity.class);
                        Logger2.debugLog(estate.toString());
                        this.activity.userSettings.setOnSquare(estate.getOn_square());
                        this.activity.userSettings.setCompany(estate.getCompany());
                        this.activity.logger.info("小区id：" + Integer.parseInt(estate.getId()));
                        this.activity.userSettings.setEstateMComFace(estate.getM_comface());
                        this.activity.userSettings.setEstateSComFace(estate.getS_comface());
                        this.activity.userSettings.setRegCode(estate.getRegcode());
                        this.activity.userSettings.setEstateTel(estate.getTel());
                        this.activity.userSettings.setCity(estate.getCity());
                        this.activity.userSettings.setUserName(estate.getName());
                        this.activity.userSettings.setEstateName(estate.getName());
                        this.activity.userSettings.setEstateLongitude(estate.getLng());
                        this.activity.userSettings.setEstateLatitude(estate.getLat());

                        this.activity.userSettings.setTeamEstate(true);

                        this.activity.userSettings.setIsJzy(estate.getIs_jzy());
                        this.activity.userSettings.setOrgId(estate.getOrgID());
                        LogUtils.log("LogActivity类保存示例集团小区信息网络获取的Is_jzy===>", estate.getIs_jzy() + "小区的Ename名字=====》" + estate.getName() +
                                "网络获取的OrgID=====》" + estate.getOrgID() + "pre保存的IsJzy====>" + UserPreferences.getIsJzy() +
                                "=pre保存的ORGID=======》" + UserPreferences.getOrgId());
                    }
                    // The ncestate block runs after the estate block, so when both are present its
                    // city, name and coordinates overwrite the estate values and the team estate
                    // flag ends up false.
                    if (!jsonObj.isNull("ncestate")) {
                        LogEstateEntity estate = gson.fromJson(jsonObject.getAsJsonObject("ncestate"), LogEstateEntity.class);
                        this.activity.userSettings.setCity(estate.getCity());
                        this.activity.userSettings.setEstateId(Integer.parseInt(estate.getId()));
                        this.activity.userSettings.setEstateName(estate.getName());
                        this.activity.userSettings.setEstateLongitude(estate.getLng());
                        this.activity.userSettings.setEstateLatitude(estate.getLat());

                        this.activity.userSettings.setTeamEstate(false);
                        Logger2.debugLog("所在的小区非合作小区");

                    }
                    if (!jsonObj.isNull("member")) {
                        LogMemberEntity member = gson.fromJson(jsonObject.getAsJsonObject("member"), LogMemberEntity.class);
                        Logger2.debugLog((member.toString()));
                        this.activity.userSettings.setUserId(member.getUserid());
                        // The stored password comes from what the user typed in passwordEdit,
                        // encrypted with CryptoUtils, not from the response.
                        this.activity.userSettings.setPassword(CryptoUtils.encrypt(this.activity.passwordEdit.getText().toString()));
                        this.activity.userSettings.setSnsId(member.getSnsid());
                        Logger2.debugLog("邻里号：" + member.getSnsid());
                        this.activity.userSettings.setMid(Integer.parseInt(member.getId()));
                        LogUtils.log("------Mid---", member.getId());
                        Logger2.debugLog("用户id：" + Integer.parseInt(member.getId()));
                        this.activity.userSettings.setNickNameValue(member.getNickname());
                        this.activity.userSettings.setSurName(member.getName());
                        this.activity.userSettings.setMComFaceValue((member.getM_comface()));
                        this.activity.userSettings.setSComFace(member.getS_comface());
                        this.activity.userSettings.setHomeAddress(member.getAddress());
                        this.activity.userSettings.setBalcony(member.getBalcony());
                        this.activity.userSettings.setCureId(member.getCureid());
                        this.activity.userSettings.setSex(member.getSex());
                        this.activity.userSettings.setIsShield(member.getIsshield());
                        // Runs after the ncestate block, so the cureid value replaces any estate
                        // id stored there; a non-numeric cureid throws NumberFormatException.
                        this.activity.userSettings.setEstateId(Integer.valueOf(member.getCureid()).intValue());

                        // Uid, eid and hid go to sessionManager rather than userSettings; the log
                        // below reads them back together with the OrgID stored from the estate
                        // block.
                        this.activity.sessionManager.setUid(member.getUid());
                        this.activity.sessionManager.setEid(member.getEid());
                        LogUtils.log("-loging_eid-", member.getEid());
                        this.activity.sessionManager.setHid(member.getHid());
                        LogUtils.log("LogActivity类保存示例集团业主认证Ok信息===>", "mEntity.getEid()===>" + member.getEid() +
                                "=======>mEntity.getUid()===>" + member.getUid() + "=======>mEntity.getHid()===>" + member.getHid());
                        LogUtils.log("LogActivity类读取示例集团业主认证信息=====》", "Uid=" + this.activity.sessionManager.getUid() + "========>Hid=" +
                                this.activity.sessionManager.getHid() + "=======>Eid=" + this.activity.sessionManager.getEid() + "OrgID=======>" +
                                UserPreferences.getOrgId());
                    }
                    // Area names from qu are joined with a trailing comma, so entries named A and
                    // B give "A,B,"; a missing or empty array leaves the builder empty.
                    JsonArray qu = jsonObject.getAsJsonArray("qu");
                    StringBuilder builder = new StringBuilder();
                    if (qu != null && qu.size() != 0) {
                        for (int i = 0; i < qu.size(); i++) {
                            LogAreaEntity logAreaEntity = gson.fromJson(qu.get(i), LogAreaEntity.class);
                            builder.append(logAreaEntity.getName()).append(",");
                        }
                    }


                    // A missing address key makes getAsJsonObject return null, and the stored
                    // shopping address is then left as it was.
                    JsonObject jsonObjectUserAddress = jsonObject.getAsJsonObject("address");
                    if (jsonObjectUserAddress != null) {
                        LeGouDefaultAddress defaultAddress = gson.fromJson(jsonObjectUserAddress, LeGouDefaultAddress.class);
                        this.activity.userSettings.setPreferenceString("shopping_province", defaultAddress.getProvince());
                        this.activity.userSettings.setPreferenceString("shopping_city", defaultAddress.getCity());
                        this.activity.userSettings.setPreferenceString("shopping_area", defaultAddress.getArea());
                        this.activity.userSettings.setConsignee(defaultAddress.getName());
                        this.activity.userSettings.setPhone(defaultAddress.getPhone());
                        this.activity.userSettings.setAddress(defaultAddress.getAddress());
                    }

                    Logger2.debugLog(builder.toString());
                    // builder.toString() is never null, so this stores either the joined names or
                    // an empty string when qu had no entries.
                    if (builder.toString() != null && !builder.toString().equals(""))
                        this.activity.userSettings.setXiaoqu(builder.toString());
                    else this.activity.userSettings.setXiaoqu("");

                    // The login type and all settings are written before gotoHome(true) runs, and
                    // finish follows so the login screen closes once navigation starts.
                    this.activity.userSettings.setLoginType(UserPreferences.LoginType.LOCAL);
                    this.activity.gotoHome(true);
                    this.activity.finish();

                } else {
                    Toast.makeText(this.activity, localMsgEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for every status once the body has parsed, and on success only after all
                // settings above are written.
                PushTagManager.getInstance(activity).updateUserAliasAndTags();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
