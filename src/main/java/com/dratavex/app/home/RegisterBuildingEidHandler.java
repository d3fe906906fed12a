/*
 * Handles the first step of loading the building list, a response that supplies an eid. On status
 * "0" with a non-blank eid, it sets listRequested and calls requestBuildingList on the activity.
 * Status "401" shows the server's message, and any other status shows a fixed error toast. Parse
 * errors are printed and otherwise ignored.
 */
package com.dratavex.app.home;

import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterBuildingEidHandler extends AsyncHttpResponseHandler {

    private final RegisterBuildingDataActivity registerActivity;
    /** Set once the building list is asked for; its handler closes the loading dialog then. */
    private boolean listRequested;

    RegisterBuildingEidHandler(RegisterBuildingDataActivity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(registerActivity, "请求失败，请重新请求数据");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // loopj calls onSuccess before onFinish, so listRequested is already set by the time this
        // check runs.
        if (!listRequested && registerActivity.progressDialog != null) {
            registerActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JSONTokener jsonTkn = new JSONTokener(content);
        JSONObject obj;
        try {
            // The cast throws ClassCastException when the body's top-level value is not a JSON
            // object, such as an array; the exception is caught below.
            obj = (JSONObject) jsonTkn.nextValue();
            // getString throws JSONException when a key is missing, so a response without "msg" is
            // dropped even when status is "0", and onFinish then closes the dialog.
            String status = obj.getString("status");
            String msg = obj.getString("msg");
            if (status != null && !"".equals(status)) {
                if ("0".equals(status)) {
                    String eid = obj.getString("eid");
                    LogUtils.log("RegisterBuildingDataActivity类返回示例置业的EID======>>", eid);
                    if (!CommonUtils.isBlank(eid)) {
                        listRequested = true;
                        registerActivity.requestBuildingList(eid);
                    } else {
                        // A blank eid only prints a stack trace; no follow-up request or toast
                        // happens.
                        new IllegalArgumentException("eid参数异常!").printStackTrace();
                    }
                } else if ("401".equals(status)) {
                    ToastUtils.showToast(registerActivity, msg);
                } else {
                    ToastUtils.showToast(registerActivity, "对不起当前服务器异常！");
                }
            } else {
                ToastUtils.showToast(registerActivity, "对不起当前服务器异常！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
