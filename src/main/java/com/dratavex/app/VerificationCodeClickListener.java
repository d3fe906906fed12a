/*
 * Requests a verification code for the phone number in CompleteUserInfoActivity's form. Empty
 * input only shows a short toast. A number that fails the validator gets a long toast, a shake and
 * a cleared field. A valid number starts the countdown and posts the request to
 * GET_VERIFICATION_CODE_URL, with VerificationCodeResponseHandler receiving the reply.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

class VerificationCodeClickListener implements View.OnClickListener {

    final CompleteUserInfoActivity activity;

    VerificationCodeClickListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Editable phoneEditable = activity.phoneEdit.getText();
        if (phoneEditable != null && !"".equals(phoneEditable.toString())) {
            if (!activity.validator.isPhoneNumber(phoneEditable.toString())) {
                ToastUtils.showToast(activity.context, "请输入正确的手机号码",
                        Toast.LENGTH_LONG);
                activity.phoneEdit
                        .startAnimation(activity.shakeAnimation);
                activity.phoneEdit.setText("");
                return;
            }

            // The countdown starts with 90 * 1000 = 90000 before the request is posted, so it runs
            // whatever the reply turns out to be.
            activity.startCountdown(90 * 1000);
            RequestParams params = HttpRequestHelper
                    .getUserParams(activity);

            // Unlike the voice-code listener, this sends mid as "-1" whatever the user manager
            // holds.
            params.put("mid", "-1");
            params.put("phone", activity.phoneEdit.getText().toString());
            HttpRequestHelper.postRequestWithParams(activity.context,
                    UrlData.GET_VERIFICATION_CODE_URL, params,
                    new VerificationCodeResponseHandler(this));
        } else {
            Toast.makeText(activity.context, "请输入正确的手机号码",
                    Toast.LENGTH_SHORT).show();
        }
    };
}
