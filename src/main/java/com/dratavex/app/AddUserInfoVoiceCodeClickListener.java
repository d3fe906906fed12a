/*
 * Handles a click that asks the server for a voice verification code for the phone number typed
 * into CompleteUserInfoActivity's form. A number that passes the validator is posted with the
 * user's standard request parameters, and AddUserInfoVoiceCodeHandler receives the reply. An empty
 * or invalid number is rejected on the spot with a toast, a shake and a cleared field.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

class AddUserInfoVoiceCodeClickListener implements View.OnClickListener {

    final CompleteUserInfoActivity activity;

    AddUserInfoVoiceCodeClickListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Editable phoneEditable = activity.phoneEdit.getText();
        if (phoneEditable != null && activity.validator.isPhoneNumber(phoneEditable.toString())) {
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            // A mid of 0 is sent as "-1", not "0". Any other value is sent as its decimal string,
            // so 42 becomes "42".
            if (activity.userManager.getMid() == 0) {
                params.put("mid", "-1");
            } else {
                params.put("mid", activity.userManager.getMid()+"");
            }
            params.put("phone", activity.phoneEdit.getText().toString());
            HttpRequestHelper.postRequestWithParams(activity,
                    UrlData.ADD_USER_INFO_GET_VOICECODE, params,
                    new AddUserInfoVoiceCodeHandler(this));
        } else {
            // The field is cleared after the shake starts, so the user retypes from an empty
            // field.
            ToastUtils.showToast(activity.context, "请输入正确的手机号码",
                    1);
            activity.phoneEdit
                    .startAnimation(activity.shakeAnimation);
            activity.phoneEdit.setText("");
        }
    };
}
