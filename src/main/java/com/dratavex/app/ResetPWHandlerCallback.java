/*
 * Dispatches Handler messages for ResetPWActivity, keyed on msg.what. Code 0x0000 carries a byte[]
 * reply that is parsed as a MessageResponseEntity, and code 0x0001 carries one that
 * JsonUtils.parseRetjson turns into a Bundle. In both cases a status value then picks a toast.
 * When 0x0001 reports success, the phone number and the encrypted new password are stored in
 * activity.userInfo and the screen closes with RESULT_OK. The 0x0001 branch and the three negative
 * codes dismiss progressDialog when it exists and reset getAuthButton's label; 0x0000 resets only
 * the label.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

/**
 * Handler部分控件回调
 */
class ResetPWHandlerCallback implements Handler.Callback {


    final ResetPWActivity activity;

    ResetPWHandlerCallback(ResetPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x0002:
                // The reminder is dropped unless the activity has flagged itself visible.
                if (activity.isVisible) {
                    ToastUtils.showToast(activity,
                            "如果没有接到验证短信，请重新获取", 0);
                }
                break;
            case 0x0000:
                activity.getAuthButton.setText("点击获取");
                byte[] data1 = (byte[]) msg.obj;
                // new String(byte[]) decodes with the platform default charset.
                String getAuthCodeResult = new String(data1);
                activity.logger.info("loginJsonData--->" + getAuthCodeResult);
                getAuthCodeResult = JsonUtils2
                        .trimToJsonStart(getAuthCodeResult);
                MessageResponseEntity tempLoginResult = MessageResponseEntity.getInstance(getAuthCodeResult);
                // A null entity means the reply could not be parsed, and break skips every status
                // check.
                if (tempLoginResult == null) {
                    ToastUtils.showToast(activity, "获取数据异常");
                    break;
                } else if ("0".equals(tempLoginResult.getStatus())) {
                    // Status "0" sets isLoading. Statuses other than 0, 401, 408 and -1 show
                    // nothing.
                    activity.isLoading = true;
                    ToastUtils.showToast(activity,
                            "验证码将会以短信形式发到手机上", 0);
                } else if ("401".equals(tempLoginResult.getStatus())) {
                    ToastUtils.showToast(activity, "用户未注册", Toast.LENGTH_LONG);
                } else if ("408".equals(tempLoginResult.getStatus())) {
                    ToastUtils.showToast(activity, "数据库错误", Toast.LENGTH_LONG);
                } else if ("-1".equals(tempLoginResult.getStatus())) {
                    ToastUtils.showToast(activity, "网络连接异常", Toast.LENGTH_LONG);

                }
                break;
            case 0x0001:
                // The null check covers a dialog that was never created.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.getAuthButton.setText("点击获取");
                byte[] data = (byte[]) msg.obj;
                String loginJsonData = new String(data);
                loginJsonData = JsonUtils2.trimToJsonStart(loginJsonData);
                System.out.println("loginJsonData--->" + loginJsonData);
                Bundle tempLoginBundle = JsonUtils
                        .parseRetjson(loginJsonData);
                if (tempLoginBundle == null) {
                    ToastUtils.showToast(activity, "获取数据异常");
                    break;
                }
                // Bundle.getInt returns 0 when "ret" is absent, so a bundle without that key
                // follows the success branch.
                int ret = tempLoginBundle.getInt("ret");
                /**
                 * 当返回ret=0时，代表验证码和密码正确
                 */
                if (ret == 0) {
                    activity.userInfo
                            .setPhone(activity.phone);
                    // The password is stored in the form CryptoUtils.encrypt returns, not as
                    // typed, and the caller receives ret 1 in the result intent.
                    activity.userInfo
                            .setPassword(CryptoUtils
                                    .encrypt(activity.newPassword));
                    ToastUtils.showToast(activity, "修改成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("ret", 1);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
                } else if (ret == 401) {
                    ToastUtils.showToast(activity, "用户未注册", Toast.LENGTH_LONG);
                } else if (ret == 402) {
                    ToastUtils.showToast(activity, "验证码错误", Toast.LENGTH_LONG);
                } else if (ret == 408) {
                    ToastUtils.showToast(activity, "数据库错误", Toast.LENGTH_LONG);
                } else if (ret == -1) {
                    ToastUtils.showToast(activity, "网络连接异常", Toast.LENGTH_LONG);

                }
                break;
            // The three negative codes differ only in the string resource shown, and each clears
            // the dialog and the button label first.
            case -1:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.getAuthButton.setText("点击获取");
                ToastUtils.showToast(activity,
                        R.string.network_is_disabled, 0);
                break;
            case -2:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.getAuthButton.setText("点击获取");
                ToastUtils.showToast(activity,
                        R.string.getdata_exception, 0);
                break;
            case -3:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                activity.getAuthButton.setText("点击获取");
                ToastUtils.showToast(activity,
                        R.string.network_is_busy, 0);
                break;
        }
        // Returning true for every what, including unknown ones, marks the message handled, so the
        // Handler's own handleMessage is not called.
        return true;
    }

}
