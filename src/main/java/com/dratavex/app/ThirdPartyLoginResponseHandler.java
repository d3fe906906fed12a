/*
 * Handles the login HTTP reply and, on success, copies the returned estate, member and area data
 * into the activity's preferences before opening the home screen. The loading dialog is shown in
 * onStart and dismissed in onFinish. onSuccess first checks that the reply parses into a
 * MessageResponseEntity. It then parses the same text twice: Gson builds the typed entities, and
 * org.json is used only to test which top-level keys are null. Status "0" means logged in, and any
 * other status shows the server's message. Push alias and tags are refreshed after either status.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能：本地登录异步请求回调
 */
class ThirdPartyLoginResponseHandler extends AsyncHttpResponseHandler {

    private final ThirdPartyLoginCheckActivity activity;

    ThirdPartyLoginResponseHandler(ThirdPartyLoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(content);
        // A reply that cannot be read as a MessageResponseEntity gives null here and ends with a
        // failure toast. Nothing is stored in that case, and no statistics event is recorded.
        if (messageResponseEntity == null) {
            ToastUtils.showToast(activity, "登录失败");
        } else {
            // The login-button event is recorded with label "0" for every parsed reply, before the
            // status is known, so rejected logins are counted as well.
            UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // Requires the reply's top level to be a JSON object, otherwise the cast fails.
                // Every entity below is read from this Gson tree.
                JsonObject jsonParser = (JsonObject) parser.parse(content);
                MsgEntity msgEntity = gson.fromJson(jsonParser, MsgEntity.class);
                if (msgEntity.getStatus().equals("0")) {
                    // 创建一个新的对象
                    JSONTokener tokener = new JSONTokener(content);
                    // 将字符串转换为JSON对象
                    JSONObject data = (JSONObject) tokener.nextValue();
                    // data comes from org.json only so that isNull can treat a missing key and a
                    // JSON null alike. A JSONException from nextValue on malformed text is the
                    // only exception the catch below handles. A present estate key marks a
                    // cooperating estate and stores its full profile.
                    if (data != null && !data.isNull("estate")) {// 1.小区信息
                        LogEstateEntity estateEntity = gson.fromJson(
                                jsonParser.getAsJsonObject("estate"),
                                LogEstateEntity.class);
                        Logger2.debugLog(estateEntity.toString());
                        activity.loginPrefs.setOnSquare(estateEntity.getOn_square());
                        activity.loginPrefs.setCompany(estateEntity.getCompany());// 合作小区公司名称
                        // Integer.parseInt throws NumberFormatException on an empty or non-numeric
                        // id. That is not a JSONException, so it propagates out of onSuccess.
                        // Settings written before it stay written, and home is not opened.
                        activity.loginPrefs.setEstateId(Integer.parseInt(estateEntity.getId()));
                        activity.logger.info("小区id：" + Integer.parseInt(estateEntity.getId()));
                        activity.loginPrefs.setMComFace(estateEntity.getM_comface());// 小区logo
                        activity.loginPrefs.setSComFace(estateEntity.getS_comface());// 小区logo
                        activity.loginPrefs.setRegCode(estateEntity.getRegcode());// 小区区域码
                        activity.loginPrefs.setEstateTel(estateEntity.getTel());// 小区热线
                        activity.loginPrefs.setCity(estateEntity.getCity());// 城市ID
                        activity.loginPrefs.setEstateName(estateEntity.getName());// 小区名
                        activity.loginPrefs.setEstateLongitude(estateEntity
                                .getLng());// 小区所在经度
                        activity.loginPrefs.setEstateLatitude(estateEntity
                                .getLat());// 小区所在纬度
                        activity.loginPrefs.setTeamEstate(true);// 合作小区标签
                        activity.loginPrefs.setIsJzy(estateEntity
                                .getIs_jzy());
                        activity.loginPrefs.setOrgId(estateEntity.getOrgID());
                        activity.logger.info("所在的小区是合作小区");
                    }
                    // 2.非合作小区
                    if (!data.isNull("ncestate")) {
                        // Non-cooperating estate: only city, id, name and coordinates are stored,
                        // and team estate is set false. This block runs after the estate block, so
                        // a reply with both keys ends with the ncestate city, id, name and
                        // coordinates and teamEstate false. Estate-only fields such as company and
                        // logos keep the estate values.
                        LogEstateEntity logNCEstateEntity = gson
                                .fromJson(
                                        jsonParser
                                                .getAsJsonObject("ncestate"),
                                        LogEstateEntity.class);
                        activity.loginPrefs.setCity(logNCEstateEntity
                                .getCity());// 城市id
                        activity.loginPrefs.setEstateId(Integer
                                .parseInt(logNCEstateEntity.getId()));
                        activity.loginPrefs.setEstateName(logNCEstateEntity
                                .getName());
                        activity.loginPrefs
                                .setEstateLongitude(logNCEstateEntity
                                        .getLng());// 小区所在经度
                        activity.loginPrefs
                                .setEstateLatitude(logNCEstateEntity
                                        .getLat());// 小区所在纬度
                        activity.loginPrefs.setTeamEstate(false);
                        Logger2.debugLog("所在的小区非合作小区");
                    }
                    // 用户信息
                    if (!data.isNull("member")) {
                        // Member data goes to two stores. Account fields go into loginPrefs, while
                        // the uid, eid and hid ids go into appPrefs.
                        LogMemberEntity logMemberEntity = gson.fromJson(
                                jsonParser.getAsJsonObject("member"),
                                LogMemberEntity.class);
                        Logger2.debugLog(logMemberEntity.toString());
                        activity.loginPrefs.setUserId(logMemberEntity.getUserid());// 用户id
                        activity.loginPrefs.setPassword(logMemberEntity.getPassword());// 密码
                        activity.loginPrefs.setSnsId(logMemberEntity.getSnsid());
                        Logger2.debugLog("邻里号："
                                + logMemberEntity.getSnsid());
                        // The same parseInt rule as the estate id applies: a non-numeric member id
                        // throws, and the remaining member fields and the home navigation are
                        // skipped.
                        activity.loginPrefs.setMid(Integer
                                .parseInt(logMemberEntity.getId()));
                        Logger2.debugLog("用户id：" + Integer.parseInt(logMemberEntity.getId()));
                        activity.loginPrefs.setNickNameValue(logMemberEntity.getNickname());// 用户昵称
                        activity.loginPrefs.setSurName(logMemberEntity.getName());
                        activity.loginPrefs.setMComFaceValue(logMemberEntity.getM_comface());// 用户头像路径地址
                        activity.loginPrefs.setSComFace(logMemberEntity.getS_comface());// 用户头像路径地址
                        activity.loginPrefs.setHomeAddress(logMemberEntity.getAddress());// 现居地
                        activity.loginPrefs.setBalcony(logMemberEntity.getBalcony());// 楼栋
                        activity.loginPrefs.setCureId(logMemberEntity.getCureid());
                        activity.loginPrefs.setSex(logMemberEntity.getSex());// 性别
                        activity.loginPrefs.setIsShield(logMemberEntity.getIsshield());
                        activity.appPrefs.setUid(logMemberEntity.getUid());
                        activity.appPrefs.setEid(logMemberEntity.getEid());
                        LogUtils.debug("-loging_eid-",
                                logMemberEntity.getEid());
                        activity.appPrefs.setHid(logMemberEntity.getHid());
                    }
                    // 小区名
                    JsonArray jsonElements = jsonParser.getAsJsonArray("qu");
                    // Joins the area names, each followed by a comma, so areas A and B give "A,B,"
                    // with a trailing comma. A missing or empty qu array leaves the string empty.
                    StringBuilder areaValue = new StringBuilder();
                    if (jsonElements != null && jsonElements.size() != 0) {
                        for (int j = 0; j < jsonElements.size(); j++) {
                            LogAreaEntity astate = gson.fromJson(jsonElements.get(j),
                                    LogAreaEntity.class);
                            areaValue.append(astate.getName());
                            areaValue.append(",");
                        }
                    }
                    Logger2.debugLog(areaValue.toString());
                    // StringBuilder.toString never returns null, so only emptiness decides the
                    // branch. Either way the stored value equals the built string, which is empty
                    // when no areas were found.
                    if (areaValue.toString() != null
                            && !areaValue.toString().equals("")) {
                        activity.loginPrefs.setXiaoqu(areaValue.toString());// 小区名
                    } else {
                        activity.loginPrefs.setXiaoqu("");
                    }
                    // 先保存登录状态
                    activity.loginPrefs.setLoginType(UserPreferences.LoginType.LOCAL);
                    // 登录进入应用（登录成功后进入首页）
                    activity.goToHome();
                    activity.finish();
                } else {
                    // Any status other than "0" shows the server's msg text and writes no
                    // preferences.
                    Toast.makeText(activity, msgEntity.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                // Runs for both statuses, so alias and tags are refreshed even after a rejected
                // login. It is skipped only when an exception leaves the try early.
                PushTagManager.getInstance(activity).updateUserAliasAndTags();
            } catch (JSONException e) {
            }
        }
    }
}
