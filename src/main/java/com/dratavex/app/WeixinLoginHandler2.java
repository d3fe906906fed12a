package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.entity.QQWeiXinPicture;
import com.dratavex.utils.HttpRequestHelper;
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
        if (loginHandler.activity.weixinHeadFile != null)
            loginHandler.activity.weixinHeadFile.delete();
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

                loginHandler.activity.userInfo.setXiaoqu(s1);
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
                    loginHandler.activity.userInfo.setSnsId(qqweixinlogentity.getMember().getSnsid());
                    loginHandler.activity.userInfo.setWeiId(qqweixinlogentity.getMember().getWeiid());
                    loginHandler.activity.userInfo.setMid(Integer.parseInt(qqweixinlogentity.getMember().getId()));
                    loginHandler.activity.userInfo.setNickNameValue(qqweixinlogentity.getMember().getNickname());
                    loginHandler.activity.userInfo.setMComFaceValue(qqweixinlogentity.getMember().getM_comface());
                    loginHandler.activity.userInfo.setSComFace(qqweixinlogentity.getMember().getS_comface());
                    loginHandler.activity.userInfo.setSex(qqweixinlogentity.getMember().getSex());
                    loginHandler.activity.userInfo.setPid(qqweixinlogentity.getMember().getPid());
                    loginHandler.activity.userInfo.setPhoneType(qqweixinlogentity.getMember().getPhonetype());
                    loginHandler.activity.userInfo.setVersion(qqweixinlogentity.getMember().getVersion());
                    loginHandler.activity.userInfo.setUserId(qqweixinlogentity.getMember().getUserid());
                    loginHandler.activity.userInfo.setEstateId(Integer.parseInt(qqweixinlogentity.getEstate().getId()));
                    loginHandler.activity.userInfo.setEstateName(qqweixinlogentity.getEstate().getName());
                    loginHandler.activity.userInfo.setCity(qqweixinlogentity.getEstate().getCity());
                    loginHandler.activity.userInfo.setEstateLatitude(qqweixinlogentity.getEstate().getLat());
                    loginHandler.activity.userInfo.setEstateLongitude(qqweixinlogentity.getEstate().getLng());
                    loginHandler.activity.userInfo.setEstateTel(qqweixinlogentity.getEstate().getTel());
                    loginHandler.activity.userInfo.setPassword(qqweixinlogentity.getMember().getPassword());
                    loginHandler.activity.userInfo.setWeiType(qqweixinlogentity.getMember().getWeitype());
                    loginHandler.activity.userInfo.setIsShield(qqweixinlogentity.getMember().getIsshield());
                    loginHandler.activity.userInfo.setCureId(qqweixinlogentity.getMember().getCureid());
                    loginHandler.activity.userInfo.setIsJzy(qqweixinlogentity.getEstate().getIs_jzy());
                    loginHandler.activity.userInfo.setOrgId(qqweixinlogentity.getEstate().getOrgID());
                    loginHandler.activity.userInfoStore.setUid(qqweixinlogentity.getMember().getUid());
                    loginHandler.activity.userInfoStore.setEid(qqweixinlogentity.getMember().getEid());
                    loginHandler.activity.userInfoStore.setHid(qqweixinlogentity.getMember().getHid());
                    loginHandler.activity.userInfo.setTeamEstate(true);
                    loginHandler.activity.userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    loginHandler.activity.toMainPage(loginHandler.activity.isFromMine);
                    ToastUtils.showToast(loginHandler.activity, "\u767B\u5F55\u6210\u529F");
                    PushTagManager.getInstance(loginHandler.activity).updateUserAliasAndTags();
                    loginHandler.activity.finish();
                } else {
                    Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
            } else if (qqweixinlogentity.getStatus().equals("403")) {
                loginHandler.activity.userInfo.setComFace(qqweixinpicture.getImg().getComface());
                loginHandler.activity.userInfo.setNmComFace(qqweixinpicture.getImg().getM_comface());
                loginHandler.activity.userInfo.setNsComFace(qqweixinpicture.getImg().getS_comface());
                loginHandler.activity.userInfo.setWeiId(openId);
                loginHandler.activity.userInfo.setWeiType("weixin");
                loginHandler.activity.userInfo.setEstateId(loginHandler.activity.userInfo.getEstateId());
                loginHandler.activity.userInfo.setNickName(nickname);
                loginHandler.activity.userInfo.setDeviceId(HttpRequestHelper.getDeviceId5(loginHandler.activity));
                loginHandler.activity.userInfo.setSex("1".equals(gender) ? "\u7537" : "\u5973");
                loginHandler.activity.userInfo.setPhoneType("android");
                if (!loginHandler.activity.isFromMine)
                    loginHandler.activity.toThirdPartyCheck(false);
                else
                    loginHandler.activity.toThirdPartyCheck(true);
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            Toast.makeText(loginHandler.activity.getApplicationContext(), "Exception e\u89E3\u6790\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
