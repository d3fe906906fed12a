package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.entity.QQWeiXinPicture;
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

class WeixinLoginHandler2 extends AsyncHttpResponseHandler {
    final WeixinLoginHandler loginHandler;
    final String gender;
    final String nickname;
    final String openId;

    WeixinLoginHandler2(WeixinLoginHandler weixinloginhandler, String s, String s1, String s2) {
        this.loginHandler = weixinloginhandler;
        openId = s;
        nickname = s1;
        gender = s2;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        loginHandler.activity.loadingDialog.dismiss();
        ToastUtils.showToast(loginHandler.activity, "\u767B\u5F55\u5931\u8D25\uFF01");
    }

    @Override
    public void onStart() {
        super.onStart();
        loginHandler.activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loginHandler.activity.loadingDialog != null)
            loginHandler.activity.loadingDialog.dismiss();
        if (loginHandler.activity.cropFile != null)
            loginHandler.activity.cropFile.delete();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        UmengStatistics.recordEventWithLabel(loginHandler.activity, "V45_login_wechat_btn", "0");
        JSONObject jsonobject;
        String s1;
        JSONArray jsonarray;
        int i;
        try {
            jsonobject = new JSONObject(s);
            if (jsonobject.getString("status").equals("0")) {
                s1 = jsonobject.getString("qu");
                jsonarray = new JSONArray(s1);
                s1 = "";
                for (i = 0; i < jsonarray.length(); i++)
                    s1 = (new StringBuilder()).append(s1).append(",").append(jsonarray.getJSONObject(i).getString("name")).toString();

                loginHandler.activity.userSettings.setXiaoqu(s1);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        Gson gson = new Gson();
        try {
            JsonObject gsonObject = (JsonObject) (new JsonParser()).parse(s);
            QQWeiXinLogEntity qqweixinlogentity = gson.fromJson(gsonObject, com.dratavex.entity.QQWeiXinLogEntity.class);
            QQWeiXinPicture qqweixinpicture = gson.fromJson(gsonObject, com.dratavex.entity.QQWeiXinPicture.class);
            if (qqweixinlogentity.getStatus().equals("0")) {
                if (qqweixinlogentity.getEstate() != null && qqweixinlogentity.getMember() != null) {
                    loginHandler.activity.userSettings.setSnsId(qqweixinlogentity.getMember().getSnsid());
                    loginHandler.activity.userSettings.setWeiId(qqweixinlogentity.getMember().getWeiid());
                    loginHandler.activity.userSettings.setMid(Integer.parseInt(qqweixinlogentity.getMember().getId()));
                    loginHandler.activity.userSettings.setNickNameValue(qqweixinlogentity.getMember().getNickname());
                    loginHandler.activity.userSettings.setMComFaceValue(qqweixinlogentity.getMember().getM_comface());
                    loginHandler.activity.userSettings.setSComFace(qqweixinlogentity.getMember().getS_comface());
                    loginHandler.activity.userSettings.setSex(qqweixinlogentity.getMember().getSex());
                    loginHandler.activity.userSettings.setPid(qqweixinlogentity.getMember().getPid());
                    loginHandler.activity.userSettings.setPhoneType(qqweixinlogentity.getMember().getPhonetype());
                    loginHandler.activity.userSettings.setVersion(qqweixinlogentity.getMember().getVersion());
                    loginHandler.activity.userSettings.setUserId(qqweixinlogentity.getMember().getUserid());
                    loginHandler.activity.userSettings.setEstateId(Integer.parseInt(qqweixinlogentity.getEstate().getId()));
                    loginHandler.activity.userSettings.setEstateName(qqweixinlogentity.getEstate().getName());
                    loginHandler.activity.userSettings.setCity(qqweixinlogentity.getEstate().getCity());
                    loginHandler.activity.userSettings.setEstateLatitude(qqweixinlogentity.getEstate().getLat());
                    loginHandler.activity.userSettings.setEstateLongitude(qqweixinlogentity.getEstate().getLng());
                    loginHandler.activity.userSettings.setEstateTel(qqweixinlogentity.getEstate().getTel());
                    loginHandler.activity.userSettings.setPassword(qqweixinlogentity.getMember().getPassword());
                    loginHandler.activity.userSettings.setWeiType(qqweixinlogentity.getMember().getWeitype());
                    loginHandler.activity.userSettings.setIsShield(qqweixinlogentity.getMember().getIsshield());
                    loginHandler.activity.userSettings.setCureId(qqweixinlogentity.getMember().getCureid());
                    loginHandler.activity.userSettings.setIsJzy(qqweixinlogentity.getEstate().getIs_jzy());
                    loginHandler.activity.userSettings.setOrgId(qqweixinlogentity.getEstate().getOrgID());
                    loginHandler.activity.sessionManager.setUid(qqweixinlogentity.getMember().getUid());
                    loginHandler.activity.sessionManager.setEid(qqweixinlogentity.getMember().getEid());
                    loginHandler.activity.sessionManager.setHid(qqweixinlogentity.getMember().getHid());
                    loginHandler.activity.userSettings.setTeamEstate(true);
                    loginHandler.activity.userSettings.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    loginHandler.activity.gotoHome(loginHandler.activity.fromMine);
                    ToastUtils.showToast(loginHandler.activity, "\u767B\u5F55\u6210\u529F");
                    PushTagManager.getInstance(loginHandler.activity).updateUserAliasAndTags();
                    loginHandler.activity.finish();
                } else {
                    Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", 0).show();
                }
            } else if (qqweixinlogentity.getStatus().equals("403")) {
                loginHandler.activity.userSettings.setComFace(qqweixinpicture.getImg().getComface());
                loginHandler.activity.userSettings.setNmComFace(qqweixinpicture.getImg().getM_comface());
                loginHandler.activity.userSettings.setNsComFace(qqweixinpicture.getImg().getS_comface());
                loginHandler.activity.userSettings.setWeiId(openId);
                loginHandler.activity.userSettings.setWeiType("weixin");
                loginHandler.activity.userSettings.setEstateId(loginHandler.activity.userSettings.getEstateId());
                loginHandler.activity.userSettings.setNickName(nickname);
                loginHandler.activity.userSettings.setDeviceId(loginHandler.activity.getDeviceId2());
                loginHandler.activity.userSettings.setSex("1".equals(gender) ? "\u7537" : "\u5973");
                loginHandler.activity.userSettings.setPhoneType("android");
                if (!loginHandler.activity.fromMine)
                    loginHandler.activity.gotoThirdPartyCheck(false);
                else
                    loginHandler.activity.gotoThirdPartyCheck(true);
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u6210\u529F", 0).show();
            } else {
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", 0).show();
            }
        } catch (Exception exception) {
            Toast.makeText(loginHandler.activity.getApplicationContext(), "Exception e\u89E3\u6790\u5F02\u5E38", 0).show();
        }
    }
}
