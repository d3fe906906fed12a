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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class FastLoginHandler extends AsyncHttpResponseHandler {

    private final LoginFastActivity activity;
    private final String password;

    FastLoginHandler(LoginFastActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(content);
        if (responseEntity == null) {
            ToastUtils.showToast(activity, "登录失败");
        } else {
            LogUtils.debug("-----登录返回json-----", content);
            UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonObject obj = (JsonObject) parser.parse(content);
                MsgEntity logEntity = gson.fromJson(obj, MsgEntity.class);
                if (logEntity.getStatus().equals("0")) {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(
                            content).nextValue();

                    if (jsonObject != null
                            && !jsonObject.isNull("estate")) {
                        LogEstateEntity estate = gson.fromJson(
                                obj.getAsJsonObject("estate"),
                                LogEstateEntity.class);
                        Logger2.debugLog(estate.toString());
                        activity.userSession.setOnSquare(estate
                                .getOn_square());

                        activity.userSession.setCompany(estate
                                .getCompany());
                        activity.userSession.setEstateId(Integer
                                .parseInt(estate.getId()));// 小区id
                        activity.logUtil.info("小区id：" + Integer.parseInt(estate.getId()));
                        activity.userSession.setEstateMComface(estate.getM_comface());
                        activity.userSession.setEstateSComface(estate.getS_comface());
                        activity.userSession.setRegCode(estate.getRegcode());
                        activity.userSession.setEstateTel(estate.getTel());
                        activity.userSession.setCity(estate.getCity());

                        activity.userSession.setEstateName(estate.getName());// 小区名称
                        activity.userSession.setEstateLongitude(estate.getLng());
                        activity.userSession.setEstateLatitude(estate.getLat());
                        activity.userSession.setTeamEstate(true);
                        activity.logUtil.info("所在的小区是合作小区");

                        activity.userSession.setIsPartnerEstate(estate.getIs_jzy());
                        activity.userSession.setOrgId(estate.getOrgID());
                        LogUtils.debug("LogActivity类保存安和小区信息网络获取的Is_jzy===>",estate.getIs_jzy() + "小区的Ename名字=====》" + estate.getName() + "网络获取的OrgID=====》" + estate.getOrgID() + "pre保存的IsJzy====>" + UserPreferences.getIsPartnerEstate() + "=pre保存的ORGID=======》" + UserPreferences.getOrgId()) ;

                    }
                    if (!jsonObject.isNull("ncestate")) {
                        LogEstateEntity estate = gson.fromJson(
                                obj.getAsJsonObject("ncestate"),
                                LogEstateEntity.class);
                        activity.userSession.setCity(estate.getCity());
                        activity.userSession.setEstateId(Integer
                                .parseInt(estate.getId()));// 小区id
                        activity.userSession.setEstateName(estate.getName());// 小区名称
                        activity.userSession.setEstateLongitude(estate.getLng());
                        activity.userSession.setEstateLatitude(estate.getLat());
                        activity.userSession.setTeamEstate(false);
                        Logger2.debugLog("所在的小区非合作小区");
                    }
                    if (!jsonObject.isNull("member")) {
                        LogMemberEntity mEntity = gson.fromJson(
                                obj.getAsJsonObject("member"),
                                LogMemberEntity.class);
                        Logger2.debugLog(mEntity.toString());
                        activity.userSession.setUserId(mEntity.getUserid());
                        activity.userSession.setPassword(password);
                        activity.userSession.setSnsId(mEntity.getSnsid());
                        Logger2.debugLog("邻里号：" + mEntity.getSnsid());
                        activity.userSession.setMid(Integer
                                .parseInt(mEntity.getId()));// 用户id
                        Logger2.debugLog("用户id："+Integer.parseInt(mEntity.getId()));
                        activity.userSession.setNickNameValue(mEntity
                                .getNickname());
                        activity.userSession.setSurName(mEntity.getName());
                        activity.userSession.setMComFaceValue(mEntity
                                .getM_comface());
                        activity.userSession.setSComFace(mEntity.getS_comface());
                        activity.userSession.setHomeAddress(mEntity
                                .getAddress());
                        activity.userSession.setBalcony(mEntity.getBalcony());
                        activity.userSession.setCureId(mEntity.getCureid());
                        activity.userSession.setSex(mEntity.getSex());
                        activity.userSession.setIsShield(mEntity
                                .getIsshield());
                        activity.userSession.setEstateId(Integer
                                .valueOf(mEntity.getCureid()));

                        activity.ownerPrefs.setOwnerUid(mEntity.getUid());// 业主认证用户唯一识别码
                        activity.ownerPrefs.setOwnerEid(mEntity.getEid());
                        LogUtils.debug("-loging_eid-", mEntity.getEid());

                        activity.ownerPrefs.setOwnerHid(mEntity.getHid());// 房间id
                        LogUtils.debug("LogActivity类保存安和业主认证Ok信息===>","mEntity.getEid()===>"+mEntity.getEid()+"=======>mEntity.getUid()===>"+mEntity.getUid()+"=======>mEntity.getHid()===>"+mEntity.getHid());
                        String uid = activity.ownerPrefs.getOwnerUid();
                        String hid = activity.ownerPrefs.getOwnerHid();
                        String eid = activity.ownerPrefs.getOwnerEid();
                        LogUtils.debug("LogActivity类读取安和业主认证信息=====》", "Uid="+uid+"========>"+"Hid="+hid+"=======>"+"Eid="+eid+"=======>"+UserPreferences.getOrgId());
                    }
                    JsonArray areaArray = obj
                            .getAsJsonArray("qu");
                    StringBuilder builder = new StringBuilder();
                    if (areaArray != null && areaArray.size() != 0) {
                        for (int i = 0; i < areaArray.size(); i++) {
                            JsonElement areaObj = areaArray.get(i);
                            LogAreaEntity area = gson.fromJson(areaObj,
                                    LogAreaEntity.class);
                            builder.append(area.getName()).append(",");
                        }
                    }
                    Logger2.debugLog(builder.toString());
                    if (builder.toString() != null
                            && !builder.toString().equals(""))
                        activity.userSession.setXiaoqu(builder.toString());
                    else {
                        activity.userSession.setXiaoqu("");
                    }
                    activity.userSession.setLoginType(UserPreferences.LoginType.LOCAL);
                    // 处理登录成功后的逻辑
                    activity.onLocalLoginSuccess();
                    activity.finish();
                } else {
                    Toast.makeText(activity,
                            logEntity.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                PushTagManager.getInstance(activity).updateUserAliasAndTags();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
