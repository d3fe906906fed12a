/*
 * Handles the reply to a phone registration request on the pay-password screen. onStart and
 * onFinish show and hide the activity's loading dialog. onSuccess logs the reply, records an
 * analytics event, and then parses the body twice: once with org.json to read the estate id on
 * status "0", and once with Gson into a StatusEntity that picks the next step. Status "0" opens
 * one of two third-step registration screens. Each listed error status leads to a toast, or, for
 * 401 outside the reg flow, to the activity's error dialog.
 */
package com.dratavex.app.mine;

import android.content.Intent;

import com.dratavex.app.Reg3Activity;
import com.dratavex.app.Reg3OldActivity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.ActivityStack;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneRegisterHandler extends AsyncHttpResponseHandler {

    final SetPayPasswordActivity activity;

    PhoneRegisterHandler(SetPayPasswordActivity setPayPasswordActivity) {
        activity = setPayPasswordActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.info((Object) "注册结果");
        // The event is recorded on every successful HTTP reply, whatever status the body holds.
        UmengStatistics.recordEventWithLabel(activity,
                "V45_reg2_next", "0");
        JSONObject json;
        String eid = null;
        // A JSONException only skips the estate id: eid stays null and the Gson pass below still
        // runs.
        try {
            json = new JSONObject(content);
            String status = json.getString("status");
            if (status.equals("0")) {
                eid = json.getString("eid");
                activity.logger.info((Object) ("eid:" + eid));
                if (!eid.equals("null") && eid != null && !eid.equals("")) {
                    activity.userManager.setEstateId(
                            Integer.valueOf(eid)
                                    .intValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonObject obj = (JsonObject) parser.parse(content);
        StatusEntity statusEntity = gson.fromJson(obj,
                StatusEntity.class);
        if (statusEntity.getStatus().equals("0")) {

            Intent intent = new Intent();
            // With flag "reg", Reg3OldActivity opens and this activity is removed from
            // ActivityStack; any other flag, including null, opens Reg3Activity.
            if (activity.flag != null && activity.flag.equals("reg")) {
                intent.setClass(activity, Reg3OldActivity.class);
                ActivityStack.getInstance()
                        .removeActivity(activity);
            } else {
                intent.setClass(activity, Reg3Activity.class);
            }

            if (eid != null && !eid.equals("null") && !eid.equals("")) {
                intent.putExtra("regEid", eid);
            }

            // The password extra is the last six characters of the phone, so 12345678901 gives
            // 678901.
            intent.putExtra("phone", activity.phone);
            intent.putExtra(
                    "password",
                    activity.phone.substring(
                            activity.phone.length() - 6,
                            activity.phone.length()));
            activity.startActivity(intent);

        } else if (statusEntity.getStatus().equals("401")) {
            // Status 401 is handled by flow: the reg flow shows only a toast, and every other flow
            // calls the activity's showErrorDialog.
            if ((activity.flag != null) && ("reg".equals(activity.flag))) {
                ToastUtil.showToast(activity,
                        "该手机号已注册请直接登录！");
            } else {
                activity.showErrorDialog();
            }
        } else if (statusEntity.getStatus().equals("402")) {
            ToastUtil.showToast(activity,
                    "手机验证码错误");
        } else if (statusEntity.getStatus().equals("403")) {
            ToastUtil.showToast(activity,
                    "信息格式错误");
        } else if (statusEntity.getStatus().equals("408")) {
            ToastUtil.showToast(activity,
                    "系统错误");
        } else if (statusEntity.getStatus().equals("409")) {
            ToastUtil.showToast(activity,
                    "系统繁忙");
        } else if (statusEntity.getStatus().equals("-1")) {
            ToastUtil.showToast(activity,
                    "网络连接异常");
        }

    }
}
