/*
 * Handles the server's reply to a Weixin login request. The loading dialog is shown on start, and
 * on finish it is dismissed and the downloaded head file is deleted. A success body is read twice:
 * first with org.json to build the comma-joined names of the "qu" array, then with Gson into
 * QQWeiXinLogEntity and QQWeiXinPicture. Status "0" copies the member and estate fields into
 * userInfo and userInfoStore and goes to the main page. Status "403" fills in what the third-party
 * check needs from the reply and the constructor arguments.
 */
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
    /**
     * Only used to reach the activity whose dialog, userInfo and navigation methods this handler
     * drives.
     */
    final WeixinLoginHandler loginHandler;
    /**
     * gender, nickname and weiId are the Weixin details supplied by the caller; they are read only
     * in the "403" branch.
     */
    final String gender;
    final String nickname;
    final String weiId;

    WeixinLoginHandler2(WeixinLoginHandler loginHandler, String weiId, String nickname, String gender) {
        this.loginHandler = loginHandler;
        this.weiId = weiId;
        this.nickname = nickname;
        this.gender = gender;
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        // The dialog is also dismissed in onFinish, which runs after this.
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
        // The head file is deleted on every outcome, so it lives only for this request.
        if (loginHandler.activity.weixinHeadFile != null)
            loginHandler.activity.weixinHeadFile.delete();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The event is recorded with label "0" for every successful HTTP reply, whatever its
        // status field says.
        UmengStatistics.recordEventWithLabel(loginHandler.activity, "V45_login_wechat_btn", "0");
        JSONObject jsonObject;
        String xiaoqu;
        JSONArray quArray;
        int i;
        try {
            jsonObject = new JSONObject(content);
            // The "qu" field is itself a JSON array encoded as a string, so it is parsed again by
            // the next line.
            if (jsonObject.getString("status").equals("0")) {
                xiaoqu = jsonObject.getString("qu");
                quArray = new JSONArray(xiaoqu);
                // The variable is reused as the accumulator, starting empty.
                xiaoqu = "";
                // Each name is prefixed with a comma; for example, names A and B give ",A,B", with
                // a leading comma. An empty array leaves the value empty.
                for (i = 0; i < quArray.length(); i++)
                    xiaoqu = (new StringBuilder()).append(xiaoqu).append(",").append(quArray.getJSONObject(i).getString("name")).toString();

                loginHandler.activity.userInfo.setXiaoqu(xiaoqu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        try {
            // The same object is mapped into two entity types: logEntity supplies status, member
            // and estate, and picture supplies the image fields used in the "403" branch.
            JsonObject gsonObject = (JsonObject) (new JsonParser()).parse(content);
            QQWeiXinLogEntity logEntity = gson.fromJson(gsonObject, com.dratavex.entity.QQWeiXinLogEntity.class);
            QQWeiXinPicture picture = gson.fromJson(gsonObject, com.dratavex.entity.QQWeiXinPicture.class);
            if (logEntity.getStatus().equals("0")) {
                // Both member and estate must be present; if either is missing, a status of "0" is
                // still shown as a failed login.
                if (logEntity.getEstate() != null && logEntity.getMember() != null) {
                    loginHandler.activity.userInfo.setSnsId(logEntity.getMember().getSnsid());
                    loginHandler.activity.userInfo.setWeiId(logEntity.getMember().getWeiid());
                    // A non-numeric member id makes parseInt throw; the broad catch at the end
                    // turns that into the parse-error toast. The estate id is read the same way.
                    loginHandler.activity.userInfo.setMid(Integer.parseInt(logEntity.getMember().getId()));
                    loginHandler.activity.userInfo.setNickNameValue(logEntity.getMember().getNickname());
                    loginHandler.activity.userInfo.setMComFaceValue(logEntity.getMember().getM_comface());
                    loginHandler.activity.userInfo.setSComFace(logEntity.getMember().getS_comface());
                    loginHandler.activity.userInfo.setSex(logEntity.getMember().getSex());
                    loginHandler.activity.userInfo.setPid(logEntity.getMember().getPid());
                    loginHandler.activity.userInfo.setPhoneType(logEntity.getMember().getPhonetype());
                    loginHandler.activity.userInfo.setVersion(logEntity.getMember().getVersion());
                    loginHandler.activity.userInfo.setUserId(logEntity.getMember().getUserid());
                    loginHandler.activity.userInfo.setEstateId(Integer.parseInt(logEntity.getEstate().getId()));
                    loginHandler.activity.userInfo.setEstateName(logEntity.getEstate().getName());
                    loginHandler.activity.userInfo.setCity(logEntity.getEstate().getCity());
                    loginHandler.activity.userInfo.setEstateLatitude(logEntity.getEstate().getLat());
                    loginHandler.activity.userInfo.setEstateLongitude(logEntity.getEstate().getLng());
                    loginHandler.activity.userInfo.setEstateTel(logEntity.getEstate().getTel());
                    loginHandler.activity.userInfo.setPassword(logEntity.getMember().getPassword());
                    loginHandler.activity.userInfo.setWeiType(logEntity.getMember().getWeitype());
                    loginHandler.activity.userInfo.setIsShield(logEntity.getMember().getIsshield());
                    loginHandler.activity.userInfo.setCureId(logEntity.getMember().getCureid());
                    loginHandler.activity.userInfo.setIsJzy(logEntity.getEstate().getIs_jzy());
                    loginHandler.activity.userInfo.setOrgId(logEntity.getEstate().getOrgID());
                    // uid, eid and hid go to userInfoStore, not userInfo.
                    loginHandler.activity.userInfoStore.setUid(logEntity.getMember().getUid());
                    loginHandler.activity.userInfoStore.setEid(logEntity.getMember().getEid());
                    loginHandler.activity.userInfoStore.setHid(logEntity.getMember().getHid());
                    loginHandler.activity.userInfo.setTeamEstate(true);
                    // These two flags are set before navigating, so the main page sees a Weixin
                    // login on a team estate.
                    loginHandler.activity.userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    // The order is navigate, toast, refresh push alias and tags, then finish this
                    // screen.
                    loginHandler.activity.toMainPage(loginHandler.activity.isFromMine);
                    ToastUtils.showToast(loginHandler.activity, "\u767B\u5F55\u6210\u529F");
                    PushTagManager.getInstance(loginHandler.activity).updateUserAliasAndTags();
                    loginHandler.activity.finish();
                } else {
                    Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
                }
            } else if (logEntity.getStatus().equals("403")) {
                loginHandler.activity.userInfo.setComFace(picture.getImg().getComface());
                loginHandler.activity.userInfo.setNmComFace(picture.getImg().getM_comface());
                loginHandler.activity.userInfo.setNsComFace(picture.getImg().getS_comface());
                loginHandler.activity.userInfo.setWeiId(weiId);
                loginHandler.activity.userInfo.setWeiType("weixin");
                loginHandler.activity.userInfo.setEstateId(loginHandler.activity.userInfo.getEstateId());
                loginHandler.activity.userInfo.setNickName(nickname);
                loginHandler.activity.userInfo.setDeviceId(HttpRequestHelper.getDeviceId5(loginHandler.activity));
                // Only "1" picks the first fixed label; any other value, including null, picks the
                // second.
                loginHandler.activity.userInfo.setSex("1".equals(gender) ? "\u7537" : "\u5973");
                loginHandler.activity.userInfo.setPhoneType("android");
                // isFromMine is passed straight through as the argument to toThirdPartyCheck.
                if (!loginHandler.activity.isFromMine)
                    loginHandler.activity.toThirdPartyCheck(false);
                else
                    loginHandler.activity.toThirdPartyCheck(true);
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u6210\u529F", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(loginHandler.activity, "\u767B\u5F55\u5931\u8D25", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(loginHandler.activity.getApplicationContext(), "Exception e\u89E3\u6790\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }
}
