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

/**
 * Handles the password login response. On status "0" it copies estate, member and area data into
 * userHelper, then opens home. The password comes from the caller, not from the response.
 */
class PasswordLoginHandler extends AsyncHttpResponseHandler {
    final SetPasswordActivity activity;
    final String password;

    PasswordLoginHandler(SetPasswordActivity setpasswordactivity, String s) {
        super();
        activity = setpasswordactivity;
        password = s;
    }

    /**
     * The loading dialog shown here is dismissed in onFinish, which runs after both success and
     * failure.
     */
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    public void onSuccess(String s) {
    	super.onSuccess(s);
        // A response that cannot be read shows a failure toast. It returns before the analytics
        // event and the push tag update.
        if(MessageResponseEntity.getInstance(s)==null){
        	 ToastUtils.showToast(this.activity, "登录失败");
	            return;
        }
        LogUtils.log("-----登录返回json-----", s);
        UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
        try {
            Gson gson = new Gson();
            JsonParser jsonparser = new JsonParser();
            // The body is parsed twice. The Gson tree supplies the values; the org.json object
            // below is used only for isNull checks.
            JsonObject jsonobject = (JsonObject) jsonparser.parse(s);
            MsgEntity msgentity = gson.fromJson(jsonobject, MsgEntity.class);
            // Any status other than "0" shows the server message and leaves the user on this
            // screen.
            if (msgentity.getStatus().equals("0")) {
                JSONTokener jsontokener = new JSONTokener(s);
                JSONObject jsonobject1 = (JSONObject) jsontokener.nextValue();
                // isNull is true both for a missing key and for JSON null, so either form skips
                // this block.
                if (jsonobject1 != null && !jsonobject1.isNull("estate")) {
                    JsonObject jsonobject3 = jsonobject.getAsJsonObject("estate");
                    LogEstateEntity logestateentity = gson.fromJson(jsonobject3, LogEstateEntity.class);
                    Logger2.debugLog(logestateentity.toString());
                    activity.userHelper.setOnSquare(logestateentity.getOn_square());
                    activity.userHelper.setCompany(logestateentity.getCompany());
                    // The id must be numeric text, or parseInt throws NumberFormatException. Only
                    // JSONException is caught below.
                    activity.userHelper.setEstateId(Integer.parseInt(logestateentity.getId()));
                    this.activity.config.info("小区id："
                            + Integer.parseInt(logestateentity.getId()));
                    activity.userHelper.setMComFace(logestateentity.getM_comface());
                    activity.userHelper.setEsComFace(logestateentity.getS_comface());
                    activity.userHelper.setRegCode(logestateentity.getRegcode());
                    activity.userHelper.setEstateTel(logestateentity.getTel());
                    activity.userHelper.setCity(logestateentity.getCity());
                    activity.userHelper.setEstateName(logestateentity.getName());
                    activity.userHelper.setEstateLongitude(logestateentity.getLng());
                    activity.userHelper.setEstateLatitude(logestateentity.getLat());
                    activity.userHelper.setTeamEstate(true);
                    activity.userHelper.setIsJzy(logestateentity.getIs_jzy());
                    activity.userHelper.setOrgId(logestateentity.getOrgID());
                    //储存数据的，log打印一下：
                    String ONE=logestateentity.getIs_jzy();
                    String TWO= logestateentity.getName();
                    String THR=logestateentity.getOrgID();
                    String FOR =UserPreferences.getIsJzy();
                    String FIF = UserPreferences.getOrgId();
                    LogUtils.log("SetPasswordActivity类保存设置密码后登陆获取的Is_jzy===>", ONE + "小区的Ename名字=====》" + TWO + "网络获取的OrgID=====》" + THR + "pre保存的IsJzy====>" + FOR + "=pre保存的ORGID=======》" + FIF);
                    activity.config.info("所在的小区是合作小区");
                }

                // Order matters here. When both objects are present, "ncestate" overwrites city,
                // id, name and coordinates, and sets team estate to false.
                if (!jsonobject1.isNull("ncestate")) {
                    JsonObject jsonobject4 = jsonobject.getAsJsonObject("ncestate");
                    LogEstateEntity logestateentity2 = gson.fromJson(jsonobject4, LogEstateEntity.class);
                    activity.userHelper.setCity(logestateentity2.getCity());
                    activity.userHelper.setEstateId(Integer.parseInt(logestateentity2.getId()));
                    activity.userHelper.setEstateName(logestateentity2.getName());
                    activity.userHelper.setEstateLongitude(logestateentity2.getLng());
                    activity.userHelper.setEstateLatitude(logestateentity2.getLat());
                    activity.userHelper.setTeamEstate(false);
                    Logger2.debugLog("所在的小区非合作小区");
                }

                if (!jsonobject1.isNull("member")) {
                    JsonObject jsonobject5 = jsonobject.getAsJsonObject("member");
                    LogMemberEntity logmemberentity = gson.fromJson(jsonobject5, LogMemberEntity.class);
                    Logger2.debugLog(logmemberentity.toString());
                    activity.userHelper.setUserId(logmemberentity.getUserid());
                    // This stores the password typed on this screen, not a value from the
                    // response.
                    activity.userHelper.setPassword(password);
                    activity.userHelper.setSnsId(logmemberentity.getSnsid());
                    Logger2.debugLog((new StringBuilder("邻里号：")).append(logmemberentity.getSnsid()).toString());
                    activity.userHelper.setMid(Integer.parseInt(logmemberentity.getId()));
                    Logger2.debugLog((new StringBuilder("用户id：")).append(Integer.parseInt(logmemberentity.getId())).toString());
                    activity.userHelper.setNickNameValue(logmemberentity.getNickname());
                    activity.userHelper.setSurName(logmemberentity.getName());
                    activity.userHelper.setMComFaceValue(logmemberentity.getM_comface());
                    activity.userHelper.setSComFace(logmemberentity.getS_comface());
                    activity.userHelper.setHomeAddress(logmemberentity.getAddress());
                    activity.userHelper.setBalcony(logmemberentity.getBalcony());
                    activity.userHelper.setCureId(logmemberentity.getCureid());
                    activity.userHelper.setSex(logmemberentity.getSex());
                    activity.userHelper.setIsShield(logmemberentity.getIsshield());

                    // Last write wins. The estate id becomes the member's cureid, replacing any id
                    // set from "estate" or "ncestate".
                    activity.userHelper.setEstateId(Integer.valueOf(logmemberentity.getCureid()));
                    activity.passwordHelper.setUid(logmemberentity.getUid());
                    activity.passwordHelper.setEid(logmemberentity.getEid());
                    LogUtils.log("-loging_eid-", logmemberentity.getEid());
                    activity.passwordHelper.setHid(logmemberentity.getHid());
                }

                // Area names are joined with a trailing comma, e.g. "A" and "B" give "A,B,". A
                // missing or empty "qu" array stores "".
                JsonArray jsonarray = jsonobject.getAsJsonArray("qu");
                StringBuilder stringbuilder = new StringBuilder();
                if (jsonarray != null && jsonarray.size() != 0) {
                    for (int i = 0; i < jsonarray.size(); i++) {
                        LogAreaEntity logareaentity = gson.fromJson(jsonarray.get(i), LogAreaEntity.class);
                        String s1 = logareaentity.getName();
                        stringbuilder.append(s1).append(",");
                    }

                }
                Logger2.debugLog(stringbuilder.toString());
                if(stringbuilder.toString()!=null&&!stringbuilder.toString().equals("")){
                	 activity.userHelper.setXiaoqu(stringbuilder.toString());
                }else{
                	 activity.userHelper.setXiaoqu("");
                }
                // All user fields are written before goToHome and finish run.
                activity.userHelper.setLoginType(UserPreferences.LoginType.LOCAL);
                activity.goToHome();
                activity.finish();
            } else {
                Toast.makeText(activity, msgentity.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Runs for every parsed response, whatever its status. On success it runs after the
            // home screen has been started.
            PushTagManager.getInstance(activity).updateUserAliasAndTags();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
