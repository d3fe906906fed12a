/*
 * Handles the server reply to a password login started from LogFastActivity, showing the
 * activity's loading dialog while the request runs. On status "0" it copies the reply's estate,
 * ncestate and member objects into the activity's userInfo and userInfoStore. It also joins the
 * names in the qu array into one string, marks the login type as local, opens the home screen and
 * closes the activity. Any other status shows the server's msg as a toast. Push alias and tags are
 * refreshed after either outcome, as long as the reply could be read.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds the activity whose fields it fills, and the password for this attempt, which is stored
 * from the constructor rather than taken from the reply.
 */
class FastLoginHandler extends AsyncHttpResponseHandler {

    private final LogFastActivity activity;
    private final String password;

    FastLoginHandler(LogFastActivity activity, String password) {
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
        // A null result from getInstance counts as an unreadable reply: only a generic failure
        // toast is shown and nothing is stored.
        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(content);
        if (responseEntity == null) {
            ToastUtils.showToast(activity, "登录失败");
        } else {
            LogUtils.debug("-----登录返回json-----", content);
            // The event is recorded with label "0" before the status is checked, so rejected
            // logins are counted too.
            UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                // The same content is parsed twice: this Gson JsonObject feeds the entity mapping,
                // while the org.json object from the tokener below is used only for the isNull
                // checks.
                JsonObject obj = (JsonObject) parser.parse(content);
                MsgEntity logEntity = gson.fromJson(obj, MsgEntity.class);
                if (logEntity.getStatus().equals("0")) {
                    JSONObject jsonObject = (JSONObject) new JSONTokener(
                            content).nextValue();

                    // estate is present for a partner estate; its fields fill userInfo and
                    // setTeamEstate(true) marks it as one.
                    if (jsonObject != null
                            && !jsonObject.isNull("estate")) {
                        LogEstateEntity estate = gson.fromJson(
                                obj.getAsJsonObject("estate"),
                                LogEstateEntity.class);
                        Logger2.debugLog(estate.toString());
                        activity.userInfo.setOnSquare(estate
                                .getOn_square());

                        activity.userInfo.setCompany(estate
                                .getCompany());
                        // parseInt throws NumberFormatException on a non-numeric id, and the catch
                        // below handles only JSONException.
                        activity.userInfo.setEstateId(Integer
                                .parseInt(estate.getId()));// 小区id
                        activity.defaultLogger.info("小区id：" + Integer.parseInt(estate.getId()));
                        activity.userInfo.setEmComFace(estate.getM_comface());
                        activity.userInfo.setEsComFace(estate.getS_comface());
                        activity.userInfo.setRegCode(estate.getRegcode());
                        activity.userInfo.setEstateTel(estate.getTel());
                        activity.userInfo.setCity(estate.getCity());

                        activity.userInfo.setEstateName(estate.getName());// 小区名称
                        activity.userInfo.setEstateLongitude(estate.getLng());
                        activity.userInfo.setEstateLatitude(estate.getLat());
                        activity.userInfo.setTeamEstate(true);
                        activity.defaultLogger.info("所在的小区是合作小区");

                        activity.userInfo.setIsJzy(estate.getIs_jzy());
                        activity.userInfo.setOrgId(estate.getOrgID());
                        LogUtils.debug("LogActivity类保存安和小区信息网络获取的Is_jzy===>",estate.getIs_jzy() + "小区的Ename名字=====》" + estate.getName() + "网络获取的OrgID=====》" + estate.getOrgID() + "pre保存的IsJzy====>" + UserPreferences.getIsJzy() + "=pre保存的ORGID=======》" + UserPreferences.getOrgId()) ;

                    }
                    // ncestate fills a smaller set of fields and sets team estate to false.
                    // Because it runs after the estate block, when both are present its id, name,
                    // city and coordinates are the ones kept.
                    if (!jsonObject.isNull("ncestate")) {
                        LogEstateEntity estate = gson.fromJson(
                                obj.getAsJsonObject("ncestate"),
                                LogEstateEntity.class);
                        activity.userInfo.setCity(estate.getCity());
                        activity.userInfo.setEstateId(Integer
                                .parseInt(estate.getId()));// 小区id
                        activity.userInfo.setEstateName(estate.getName());// 小区名称
                        activity.userInfo.setEstateLongitude(estate.getLng());
                        activity.userInfo.setEstateLatitude(estate.getLat());
                        activity.userInfo.setTeamEstate(false);
                        Logger2.debugLog("所在的小区非合作小区");
                    }
                    if (!jsonObject.isNull("member")) {
                        LogMemberEntity mEntity = gson.fromJson(
                                obj.getAsJsonObject("member"),
                                LogMemberEntity.class);
                        Logger2.debugLog(mEntity.toString());
                        activity.userInfo.setUserId(mEntity.getUserid());
                        // The password comes from the constructor, not from the member object.
                        activity.userInfo.setPassword(password);
                        activity.userInfo.setSnsId(mEntity.getSnsid());
                        Logger2.debugLog("邻里号：" + mEntity.getSnsid());
                        activity.userInfo.setMid(Integer
                                .parseInt(mEntity.getId()));// 用户id
                        Logger2.debugLog("用户id："+Integer.parseInt(mEntity.getId()));
                        activity.userInfo.setNickNameValue(mEntity
                                .getNickname());
                        activity.userInfo.setSurName(mEntity.getName());
                        activity.userInfo.setMComFaceValue(mEntity
                                .getM_comface());
                        activity.userInfo.setSComFace(mEntity.getS_comface());
                        activity.userInfo.setHomeAddress(mEntity
                                .getAddress());
                        activity.userInfo.setBalcony(mEntity.getBalcony());
                        activity.userInfo.setCureId(mEntity.getCureid());
                        activity.userInfo.setSex(mEntity.getSex());
                        activity.userInfo.setIsShield(mEntity
                                .getIsshield());
                        // The estate id is overwritten once more with the member's cureid. When
                        // member is present, cureid is therefore the final estate id, whatever
                        // estate or ncestate set.
                        activity.userInfo.setEstateId(Integer
                                .valueOf(mEntity.getCureid()));

                        // uid, eid and hid go to userInfoStore, which is kept apart from userInfo.
                        activity.userInfoStore.setUid(mEntity.getUid());// 业主认证用户唯一识别码
                        activity.userInfoStore.setEid(mEntity.getEid());
                        LogUtils.debug("-loging_eid-", mEntity.getEid());

                        activity.userInfoStore.setHid(mEntity.getHid());// 房间id
                        LogUtils.debug("LogActivity类保存安和业主认证Ok信息===>","mEntity.getEid()===>"+mEntity.getEid()+"=======>mEntity.getUid()===>"+mEntity.getUid()+"=======>mEntity.getHid()===>"+mEntity.getHid());
                        // These are read back straight after being written, only for the debug log
                        // below.
                        String uid = activity.userInfoStore.getUid();
                        String hid = activity.userInfoStore.getHid();
                        String eid = activity.userInfoStore.getEid();
                        LogUtils.debug("LogActivity类读取安和业主认证信息=====》", "Uid="+uid+"========>"+"Hid="+hid+"=======>"+"Eid="+eid+"=======>"+UserPreferences.getOrgId());
                    }
                    // getAsJsonArray returns null when qu is absent, hence the null check before
                    // the loop.
                    JsonArray areaArray = obj
                            .getAsJsonArray("qu");
                    StringBuilder builder = new StringBuilder();
                    if (areaArray != null && areaArray.size() != 0) {
                        for (int i = 0; i < areaArray.size(); i++) {
                            JsonElement areaObj = areaArray.get(i);
                            LogAreaEntity area = gson.fromJson(areaObj,
                                    LogAreaEntity.class);
                            // Each name is followed by a comma, so areas "A" and "B" give "A,B,",
                            // with the trailing comma kept.
                            builder.append(area.getName()).append(",");
                        }
                    }
                    Logger2.debugLog(builder.toString());
                    // An empty builder stores an empty string, so any earlier xiaoqu value is
                    // cleared.
                    if (builder.toString() != null
                            && !builder.toString().equals(""))
                        activity.userInfo.setXiaoqu(builder.toString());
                    else {
                        activity.userInfo.setXiaoqu("");
                    }
                    activity.userInfo.setLoginType(UserPreferences.LoginType.LOCAL);
                    // 处理登录成功后的逻辑
                    activity.navigateToHome(true);
                    activity.finish();
                } else {
                    Toast.makeText(activity,
                            logEntity.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                // Runs for both a successful and a rejected status, after the activity may already
                // have been finished.
                PushTagManager.getInstance(activity).updateUserAliasAndTags();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
