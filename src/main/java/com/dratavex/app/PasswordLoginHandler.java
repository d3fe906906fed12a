/*
 * Handles the login request made after a password is set, with onStart and onFinish showing and
 * closing the activity's loadingDialog. A body that MessageResponseEntity.getInstance maps to null
 * shows a login-failure toast and stops. Otherwise the body is parsed twice: Gson gives typed
 * reads, and org.json's isNull checks decide which optional sections exist. On status "0", those
 * sections are copied into userHelper and passwordHelper, then the home screen opens.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsgEntity;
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

class PasswordLoginHandler extends AsyncHttpResponseHandler {
    final SetPasswordActivity activity;
    final String password;

    /**
     * password is stored into userHelper as given, and only when the response has a member
     * section.
     */
    PasswordLoginHandler(SetPasswordActivity setPasswordActivity, String password) {
        super();
        activity = setPasswordActivity;
        this.password = password;
    }

    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    public void onSuccess(String content) {
    	super.onSuccess(content);
        // This null check is the only gate before parsing. The statistics event below is recorded
        // only for bodies that pass it.
        if(MessageResponseEntity.getInstance(content)==null){
        	 ToastUtils.showToast(this.activity, "登录失败");
	            return;
        }
        LogUtils.log("-----登录返回json-----", content);
        UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonObject json = (JsonObject) parser.parse(content);
            MsgEntity msg = gson.fromJson(json, MsgEntity.class);
            // Any status other than "0" only shows the server message in a short Toast and saves
            // nothing.
            if (msg.getStatus().equals("0")) {
                // The org.json tree is read alongside Gson's because isNull treats both a missing
                // key and a JSON null as absent. The section checks below rely on this.
                JSONTokener tokener = new JSONTokener(content);
                JSONObject rawJson = (JSONObject) tokener.nextValue();
                // The estate section fills the estate fields and sets team estate to true. The
                // ncestate section below sets a subset of fields and sets it to false.
                if (rawJson != null && !rawJson.isNull("estate")) {
                    JsonObject estateJson = json.getAsJsonObject("estate");
                    LogEstateEntity estate = gson.fromJson(estateJson, LogEstateEntity.class);
                    Logger2.debugLog(estate.toString());
                    activity.userHelper.setOnSquare(estate.getOn_square());
                    activity.userHelper.setCompany(estate.getCompany());
                    // A non-numeric id makes Integer.parseInt throw NumberFormatException, which
                    // the JSONException catch below does not handle.
                    activity.userHelper.setEstateId(Integer.parseInt(estate.getId()));
                    this.activity.defaultLogger.info("小区id："
                            + Integer.parseInt(estate.getId()));
                    activity.userHelper.setMComFace(estate.getM_comface());
                    activity.userHelper.setEsComFace(estate.getS_comface());
                    activity.userHelper.setRegCode(estate.getRegcode());
                    activity.userHelper.setEstateTel(estate.getTel());
                    activity.userHelper.setCity(estate.getCity());
                    activity.userHelper.setEstateName(estate.getName());
                    activity.userHelper.setEstateLongitude(estate.getLng());
                    activity.userHelper.setEstateLatitude(estate.getLat());
                    activity.userHelper.setTeamEstate(true);
                    activity.userHelper.setIsJzy(estate.getIs_jzy());
                    activity.userHelper.setOrgId(estate.getOrgID());
                    //储存数据的，log打印一下：
                    String isJzy=estate.getIs_jzy();
                    String estateName= estate.getName();
                    String orgId=estate.getOrgID();
                    // The log line puts the fetched is_jzy and OrgID next to what
                    // UserPreferences.getIsJzy and getOrgId return.
                    String savedIsJzy =UserPreferences.getIsJzy();
                    String savedOrgId = UserPreferences.getOrgId();
                    LogUtils.log("SetPasswordActivity类保存设置密码后登陆获取的Is_jzy===>", isJzy + "小区的Ename名字=====》" + estateName + "网络获取的OrgID=====》" + orgId + "pre保存的IsJzy====>" + savedIsJzy + "=pre保存的ORGID=======》" + savedOrgId);
                    activity.defaultLogger.info("所在的小区是合作小区");
                }

                // When both sections are present, ncestate runs second. Its city, id, name,
                // coordinates and team flag overwrite the estate values, while the other estate
                // fields stay.
                if (!rawJson.isNull("ncestate")) {
                    JsonObject ncEstateJson = json.getAsJsonObject("ncestate");
                    LogEstateEntity ncEstate = gson.fromJson(ncEstateJson, LogEstateEntity.class);
                    activity.userHelper.setCity(ncEstate.getCity());
                    activity.userHelper.setEstateId(Integer.parseInt(ncEstate.getId()));
                    activity.userHelper.setEstateName(ncEstate.getName());
                    activity.userHelper.setEstateLongitude(ncEstate.getLng());
                    activity.userHelper.setEstateLatitude(ncEstate.getLat());
                    activity.userHelper.setTeamEstate(false);
                    Logger2.debugLog("所在的小区非合作小区");
                }

                if (!rawJson.isNull("member")) {
                    JsonObject memberJson = json.getAsJsonObject("member");
                    LogMemberEntity member = gson.fromJson(memberJson, LogMemberEntity.class);
                    Logger2.debugLog(member.toString());
                    activity.userHelper.setUserId(member.getUserid());
                    activity.userHelper.setPassword(password);
                    activity.userHelper.setSnsId(member.getSnsid());
                    Logger2.debugLog((new StringBuilder("邻里号：")).append(member.getSnsid()).toString());
                    activity.userHelper.setMid(Integer.parseInt(member.getId()));
                    Logger2.debugLog((new StringBuilder("用户id：")).append(Integer.parseInt(member.getId())).toString());
                    activity.userHelper.setNickNameValue(member.getNickname());
                    activity.userHelper.setSurName(member.getName());
                    activity.userHelper.setMComFaceValue(member.getM_comface());
                    activity.userHelper.setSComFace(member.getS_comface());
                    activity.userHelper.setHomeAddress(member.getAddress());
                    activity.userHelper.setBalcony(member.getBalcony());
                    activity.userHelper.setCureId(member.getCureid());
                    activity.userHelper.setSex(member.getSex());
                    activity.userHelper.setIsShield(member.getIsshield());

                    // This runs after both estate sections, so the member's cureid decides the
                    // final estate id. For example, estate id "12" with cureid "30" leaves 30.
                    activity.userHelper.setEstateId(Integer.valueOf(member.getCureid()));
                    activity.passwordHelper.setUid(member.getUid());
                    activity.passwordHelper.setEid(member.getEid());
                    LogUtils.log("-loging_eid-", member.getEid());
                    activity.passwordHelper.setHid(member.getHid());
                }

                // getAsJsonArray returns null when qu is missing. Each name is appended with a
                // trailing comma, so names "A" and "B" give "A,B,".
                JsonArray areas = json.getAsJsonArray("qu");
                StringBuilder areaNames = new StringBuilder();
                if (areas != null && areas.size() != 0) {
                    for (int i = 0; i < areas.size(); i++) {
                        LogAreaEntity area = gson.fromJson(areas.get(i), LogAreaEntity.class);
                        String areaName = area.getName();
                        areaNames.append(areaName).append(",");
                    }

                }
                Logger2.debugLog(areaNames.toString());
                // An empty builder, from a missing or empty qu array, stores an empty string.
                if(areaNames.toString()!=null&&!areaNames.toString().equals("")){
                	 activity.userHelper.setXiaoqu(areaNames.toString());
                }else{
                	 activity.userHelper.setXiaoqu("");
                }
                // The login type is set only after all sections are stored. Then the home screen
                // opens and this activity finishes.
                activity.userHelper.setLoginType(UserPreferences.LoginType.LOCAL);
                activity.goToHome();
                activity.finish();
            } else {
                Toast.makeText(activity, msg.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Runs for both success and error statuses, but not when an exception leaves the try
            // block earlier.
            PushTagManager.getInstance(activity).updateUserAliasAndTags();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
