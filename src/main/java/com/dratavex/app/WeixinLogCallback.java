/*
 * Handles the server reply to a WeChat login posted by WeixinLoginHandler3. It reads the reply
 * twice: first with org.json to join the qu estate names into userInfo's xiaoqu, then with Gson
 * into QQWeiXinLogEntity to fill userInfo and userInfoStore. After a successful fill it routes to
 * home or to the third-party check, refreshes push tags and finishes the activity. onFinish always
 * closes the loading dialog and deletes the temporary avatar file, whatever the outcome.
 */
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

    WeixinLogCallback(WeixinLoginHandler3 parent) {
        this.parent = parent;
    }

    /**
     * A failed request dismisses the dialog and shows a failure toast; onFinish then dismisses it
     * again and deletes the avatar file.
     */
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
        // The avatar file was only needed for the upload, so it is removed once the request ends.
        if (parent.activity.weixinAvatarFile != null)
            parent.activity.weixinAvatarFile.delete();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Recorded before the reply is checked, so rejected logins are counted too.
        UmengStatistics.recordEventWithLabel(parent.activity, "V45_login_wechat_btn", "0");
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.getString("status").equals("0")) {
                // qu is read as a string and parsed again into a JSONArray, so a missing qu throws
                // JSONException. That skips only this block; the Gson pass still runs.
                String quJson = jsonObject.getString("qu");
                JSONArray quArray = new JSONArray(quJson);
                String xiaoqu = "";
                for (int i = 0; i < quArray.length(); i++) {
                    JSONObject estateJson = quArray.getJSONObject(i);
                    // Each name is preceded by a comma, so "A" and "B" give ",A,B", with a leading
                    // comma, and an empty array gives "".
                    xiaoqu += "," + estateJson.getString("name");
                }
                parent.activity.userInfo.setXiaoqu(xiaoqu);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        QQWeiXinLogEntity logEntity = null;
        JsonParser parser = new JsonParser();
        try {
            // This second pass is inside a catch of Exception that does nothing, so any parse,
            // cast or number error ends the method with no toast.
            JsonObject obj = (JsonObject) parser.parse(content);
            logEntity = gson
                    .fromJson(obj, QQWeiXinLogEntity.class);
            if (logEntity.getStatus().equals("0")) {
                // Both estate and member must be present; status "0" with either missing is still
                // treated as a failed login.
                if (logEntity.getEstate() != null
                        && logEntity.getMember() != null) {
                    parent.activity.userInfo.setSnsId(logEntity.getMember()
                            .getSnsid());
                    parent.activity.userInfo.setWeiId(logEntity.getMember()
                            .getWeiid());
                    parent.activity.userInfo.setMid(Integer.parseInt(logEntity
                            .getMember().getId()));
                    parent.activity.userInfo.setNickNameValue(logEntity
                            .getMember().getNickname());
                    parent.activity.userInfo.setMComFaceValue(logEntity
                            .getMember().getM_comface());
                    parent.activity.userInfo.setSComFace(logEntity.getMember()
                            .getS_comface());
                    parent.activity.userInfo.setSex(logEntity.getMember()
                            .getSex());

                    parent.activity.userInfo.setDeviceId(logEntity
                            .getMember().getPid());
                    parent.activity.userInfo.setPhoneType(logEntity
                            .getMember().getPhonetype());
                    parent.activity.userInfo.setVersion(logEntity.getMember()
                            .getVersion());
                    parent.activity.userInfo.setUserId(logEntity.getMember()
                            .getUserid());
                    // The estate id must be numeric; parseInt failing here lands in the empty
                    // catch and leaves userInfo partly filled.
                    parent.activity.userInfo.setEstateId(Integer
                            .parseInt(logEntity.getEstate().getId()));
                    parent.activity.userInfo.setEstateName(logEntity
                            .getEstate().getName());
                    parent.activity.userInfo.setCity(logEntity.getEstate()
                            .getCity());
                    parent.activity.userInfo.setEstateLatitude(logEntity
                            .getEstate().getLat());
                    parent.activity.userInfo.setEstateLongitude(logEntity
                            .getEstate().getLng());
                    parent.activity.userInfo.setEstateTel(logEntity
                            .getEstate().getTel());
                    parent.activity.userInfo.setPassword(logEntity.getMember()
                            .getPassword());
                    parent.activity.userInfo.setIsShield(logEntity.getMember()
                            .getIsshield());
                    parent.activity.userInfo.setCureId(logEntity.getMember()
                            .getCureid());

                    parent.activity.userInfo.setIsJzy(logEntity.getEstate().getIs_jzy());
                    parent.activity.userInfo.setOrgId(logEntity.getEstate().getOrgID());

                    parent.activity.userInfoStore.setUid(logEntity.getMember().getUid());// 业主认证用户唯一识别码
                    parent.activity.userInfoStore.setEid(logEntity.getMember().getEid());

                    parent.activity.userInfoStore.setHid(logEntity.getMember().getHid());// 房间id

                    // WeChat logins are always marked as a partner estate here, unlike the
                    // estate/ncestate split in FastLoginHandler.
                    parent.activity.userInfo.setTeamEstate(true);
                    parent.activity.userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    // A non-empty userid means the account is already linked, so home opens. An
                    // empty userid routes to the third-party check, passing on whether the screen
                    // was opened from the mine page.
                    if (!logEntity.getMember().getUserid().equals("")) {
                        parent.activity.navigateToHome(parent.activity.fromMine);
                    } else {
                        if (!parent.activity.fromMine)
                            parent.activity.navigateToThirdPartyCheck(false);
                        else {
                            parent.activity.navigateToThirdPartyCheck(true);
                        }
                    }
                    PushTagManager.getInstance(parent.activity)
                            .updateUserAliasAndTags();
                    // The activity is finished only on this branch; the failure toasts leave it
                    // open for another try.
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
