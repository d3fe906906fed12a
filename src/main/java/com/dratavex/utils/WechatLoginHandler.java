/*
 * Handles the server's reply to the WeChat login post and works on state reached through
 * flow.manager. onFailure and onFinish dismiss the loading dialog, and onFinish also deletes
 * flow.manager.cropFile when it is set. On a status of "0" with member and estate objects,
 * onSuccess fills the shared userInfo, marks the login type as WET_CHAT, calls onLoginSuccess,
 * shows a success toast, refreshes push alias and tags and finishes the activity; other statuses
 * or a missing member or estate show a failure toast.
 */
package com.dratavex.utils;

import com.dratavex.R;
import com.dratavex.entity.QQWeiXinLogEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录的回调事件。
 */
class WechatLoginHandler extends AsyncHttpResponseHandler {

    /**
     * flow.manager supplies the loading dialog, the crop file and the shared userInfo that this
     * handler fills.
     */
    final  QQLoginHandler flow;

    WechatLoginHandler(QQLoginHandler flow) {
        this.flow = flow;
    }

    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        // Precondition: flow.manager.loadingDialog must be non-null when a failure arrives.
        flow.manager.loadingDialog.dismiss();
        ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_failure));
    }

    @Override
    public void onStart() {
        // Shows no dialog here, unlike the QQ handlers; any dialog dismissed later comes from
        // flow.manager.
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (flow.manager.loadingDialog != null) {
            flow.manager.loadingDialog.dismiss();
        }

        if (flow.manager.cropFile != null) {
            flow.manager.cropFile.delete();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        // Recorded for every successful HTTP reply, before its status is read.
        UmengStatistics.recordEventWithLabel(ThirdPartyLoginManager.activity,
                "V45_login_wechat_btn", "0");

        try {
            // This pass builds only the xiaoqu string, each name preceded by a comma (names A and
            // B give ",A,B"), and its own catch keeps a bad qu field from stopping the login
            // below.
            JSONObject job = new JSONObject(content);
            String status = job.getString("status");
            if (status.equals("0")) {
                String result = job.getString("qu");
                JSONArray ja = new JSONArray(result);
                String xiaoqu = "";
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    String name = obj.getString("name");
                    xiaoqu += ",";
                    xiaoqu += name;
                }
                flow.manager.userInfo.setXiaoqu(xiaoqu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Gson gson = new Gson();

        try {
            // A body that is not a JSON object, a null status or a non-numeric id throws into the
            // empty catch at the end, so none of the steps below run and no toast appears.
            QQWeiXinLogEntity en = gson.fromJson(
                    (JsonObject) new JsonParser().parse(content),
                    QQWeiXinLogEntity.class);
            if (en.getStatus().equals("0")) {
                if (en.getEstate() != null && en.getMember() != null) {
                    flow.manager.userInfo.setSnsId(en.getMember().getSnsid());
                    flow.manager.userInfo.setWeiId(en.getMember().getWeiid());
                    flow.manager.userInfo.setMid(Integer.parseInt(en.getMember().getId()));
                    flow.manager.userInfo.setNickNameValue(en.getMember().getNickname());
                    flow.manager.userInfo.setMComFaceValue(en.getMember().getM_comface());
                    flow.manager.userInfo.setSComFace(en.getMember().getS_comface());
                    flow.manager.userInfo.setSex(en.getMember().getSex());
                    flow.manager.userInfo.setDeviceId(en.getMember().getPid());
                    flow.manager.userInfo.setPhoneType(en.getMember().getPhonetype());
                    flow.manager.userInfo.setVersion(en.getMember().getVersion());
                    flow.manager.userInfo.setUserId(en.getMember().getUserid());
                    flow.manager.userInfo.setEstateId(Integer.parseInt(en.getEstate().getId()));
                    flow.manager.userInfo.setEstateName(en.getEstate().getName());
                    flow.manager.userInfo.setCity(en.getEstate().getCity());
                    flow.manager.userInfo.setEstateLatitude(en.getEstate().getLat());
                    flow.manager.userInfo.setEstateLongitude(en.getEstate().getLng());
                    flow.manager.userInfo.setEstateTel(en.getEstate().getTel());
                    flow.manager.userInfo.setPassword(en.getMember().getPassword());
                    flow.manager.userInfo.setTeamEstate(true);
                    flow.manager.userInfo.setLoginType(UserPreferences.LoginType.WET_CHAT);
                    flow.manager.userInfo.setIsShield(en.getMember().getIsshield());

                    // Runs only once every userInfo field above is set; the activity is finished
                    // last.
                    flow.manager.onLoginSuccess();

                    ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_succeed));

                    PushTagManager.getInstance(ThirdPartyLoginManager.activity).updateUserAliasAndTags();

                    ThirdPartyLoginManager.activity.finish();
                } else {
                    ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_failure));
                }
            } else {
                ToastUtils.showToast(ThirdPartyLoginManager.activity, ThirdPartyLoginManager.activity.getString(R.string.login_failure));
            }
        } catch (Exception e) {
        }

    }
}
