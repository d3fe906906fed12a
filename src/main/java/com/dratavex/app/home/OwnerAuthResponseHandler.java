/*
 * Handles the reply to an owner verification request sent from RegisterShenFenActivity2. onStart
 * creates and shows a loading dialog stored on the activity, and onFinish dismisses it. A network
 * failure or a status other than "0" shows a failure toast and closes the activity. On status "0"
 * it marks the user as a verified owner in UserPreferences, then picks the next screen from the
 * stored service type code and passes the owner phone to it.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.WuyeComplainActivity;
import com.dratavex.app.neighbor.ChatActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class OwnerAuthResponseHandler extends AsyncHttpResponseHandler {

    final RegisterShenFenActivity2 activity;

    OwnerAuthResponseHandler(RegisterShenFenActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Toast.makeText(activity, "业主认证失败,请重试!", Toast.LENGTH_SHORT)
                .show();
        activity.finish();
        super.onFailure(error, content);


    }

    @Override
    public void onFinish() {

        // Relies on onStart having assigned loadingDialog; OwnerQueryResponseHandler writes the
        // same activity field, so each handler dismisses whichever dialog its own onStart created
        // last.
        activity.loadingDialog.dismiss();

        super.onFinish();
    }

    @Override
    public void onStart() {
        // A new dialog replaces whatever the field held, so onFinish dismisses the one shown for
        // this request.
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show();

        super.onStart();
    }

    @Override
    public void onSuccess(String response) {

        super.onSuccess(response);
        JSONTokener jsonTokener = new JSONTokener(response);
        JSONObject jsonObject;
        try {
            // The cast throws ClassCastException when the top-level JSON value is not an object,
            // for example an array; that case and a missing status or msg key are caught below and
            // leave the activity open with no toast.
            jsonObject = (JSONObject) jsonTokener.nextValue();
            LogUtils.debug("RegisterShenFenActivity2下行", "==>status==>" + jsonObject.getString("status") + "==>msg==>" + jsonObject.getString("msg"));
            if (!"0".equals(jsonObject.getString("status"))) {
                Toast.makeText(activity, "业主认证失败,请重试!", Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
                return;
            }



            Intent intent = new Intent();
            // The verified flag is written before the service type is checked, so it stays "1"
            // even when no code matches and the method returns without navigating.
            UserPreferences.getInstance(activity).setVerifyYezhu("1");
            // Each code is tested after a blank check: 1002 opens ZhangDanJiaoHuiActivity, 1001
            // WuyeComplainActivity, 1000 RepairsOnlineActivity, 1003 ChatActivity, 1004
            // FangKeTongXingNewActivity; a blank or any other value returns early and this screen
            // stays open.
            String serviceType = UserPreferences.getJfBxType();
            //缴费
            if (!CommonUtils.isBlank(serviceType) && "1002".equals(serviceType)) {
                intent.setClass(activity, ZhangDanJiaoHuiActivity.class);
            }
            //投诉
            else if (!CommonUtils.isBlank(serviceType) && "1001".equals(serviceType)) {
                intent.setClass(activity, WuyeComplainActivity.class);
            }
            //报修
            else if (!CommonUtils.isBlank(serviceType) && "1000".equals(serviceType)) {
                intent.setClass(activity, RepairsOnlineActivity.class);
            }
            else if (!CommonUtils.isBlank(serviceType) && "1003".equals(serviceType)) {
                intent.setClass(activity, ChatActivity.class);
            }
            //访客同行
            else if (!CommonUtils.isBlank(serviceType) && "1004".equals(serviceType)) {
                intent.setClass(activity, FangKeTongXingNewActivity.class);
            } else {
                return;

            }
            Bundle bundle=new Bundle();
            // ownerPhone is assigned in OwnerQueryResponseHandler.onSuccess; it is passed to the
            // next screen under the key "Ophone".
            bundle.putString("Ophone",activity.ownerPhone);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Finishing after startActivity removes the verification screen from the back stack,
            // so Back from the target does not return here.
            activity.finish();



        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
