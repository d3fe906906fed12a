package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.QQWeiXinLogEntity;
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

class WeixinLogCallback extends AsyncHttpResponseHandler {

    private final WeixinLoginHandler3 parent;

    WeixinLogCallback(WeixinLoginHandler3 handler) {
        parent = handler;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        parent.activity.loadingDialog.dismiss();
        ToastUtils.showToast(parent.activity, "登录失败！");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (parent.activity.loadingDialog != null)
            parent.activity.loadingDialog.dismiss();
        if (parent.activity.cropFile != null)
            parent.activity.cropFile.delete();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        UmengStatistics.recordEventWithLabel(parent.activity, "V45_login_wechat_btn", "0");
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getString("status").equals("0")) {
                String QU = jsonObject.getString("qu");
                JSONArray Ary = new JSONArray(QU);
                String Ename = "";
                for (int i = 0; i < Ary.length(); i++) {
                    JSONObject Jon = Ary.getJSONObject(i);
                    Ename += "," + Jon.getString("name");
                }
                parent.activity.userSession.setXiaoqu(Ename);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        QQWeiXinLogEntity logEntity = null;
        JsonParser parser = new JsonParser();
        try {
            JsonObject obj = (JsonObject) parser.parse(content);
            logEntity = gson
                    .fromJson(obj, QQWeiXinLogEntity.class);
            if (logEntity.getStatus().equals("0")) {
                if (logEntity.getEstate() != null
                        && logEntity.getMember() != null) {
                    parent.activity.userSession.setSnsId(logEntity.getMember()
                            .getSnsid());
                    parent.activity.userSession.setWeiId(logEntity.getMember()
                            .getWeiid());
                    parent.activity.userSession.setMid(Integer.parseInt(logEntity
                            .getMember().getId()));
                    parent.activity.userSession.setNickNameValue(logEntity
                            .getMember().getNickname());
                    parent.activity.userSession.setMComFaceValue(logEntity
                            .getMember().getM_comface());
                    parent.activity.userSession.setSComFace(logEntity.getMember()
                            .getS_comface());
                    parent.activity.userSession.setSex(logEntity.getMember()
                            .getSex());

                    parent.activity.userSession.setDeviceId(logEntity
                            .getMember().getPid());
                    parent.activity.userSession.setPhoneType(logEntity
                            .getMember().getPhonetype());
                    parent.activity.userSession.setVersion(logEntity.getMember()
                            .getVersion());
                    parent.activity.userSession.setUserId(logEntity.getMember()
                            .getUserid());
                    parent.activity.userSession.setEstateId(Integer
                            .parseInt(logEntity.getEstate().getId()));
                    parent.activity.userSession.setEstateName(logEntity
                            .getEstate().getName());
                    parent.activity.userSession.setCity(logEntity.getEstate()
                            .getCity());
                    parent.activity.userSession.setEstateLatitude(logEntity
                            .getEstate().getLat());
                    parent.activity.userSession.setEstateLongitude(logEntity
                            .getEstate().getLng());
                    parent.activity.userSession.setEstateTel(logEntity
                            .getEstate().getTel());
                    parent.activity.userSession.setPassword(logEntity.getMember()
                            .getPassword());
                    parent.activity.userSession.setIsShield(logEntity.getMember()
                            .getIsshield());
                    parent.activity.userSession.setCureId(logEntity.getMember()
                            .getCureid());

                    parent.activity.userSession.setIsPartnerEstate(logEntity.getEstate().getIs_jzy());
                    parent.activity.userSession.setOrgId(logEntity.getEstate().getOrgID());

                    parent.activity.ownerPrefs.setOwnerUid(logEntity.getMember().getUid());// 业主认证用户唯一识别码
                    parent.activity.ownerPrefs.setOwnerEid(logEntity.getMember().getEid());

                    parent.activity.ownerPrefs.setOwnerHid(logEntity.getMember().getHid());// 房间id

                    parent.activity.userSession.setTeamEstate(true);
                    parent.activity.userSession.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    if (!logEntity.getMember().getUserid().equals("")) {
                        parent.activity.onLoginSuccess(parent.activity.fromMine);
                    } else {
                        if (!parent.activity.fromMine)
                            parent.activity.goToThirdPartyCheck(false);
                        else {
                            parent.activity.goToThirdPartyCheck(true);
                        }
                    }
                    PushTagManager.getInstance(parent.activity)
                            .updateUserAliasAndTags();
                    parent.activity.finish();
                } else {
                    Toast.makeText(parent.activity,
                            "登录失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(parent.activity,
                        "登录失败",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }
}
