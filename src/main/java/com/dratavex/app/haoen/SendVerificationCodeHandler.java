/*
 * Handles the send-verification-code request. Success only shows a code-sent toast. Failure reads
 * the JSON error body's code field, and only for code 3007 shows a user-already-exists dialog
 * whose button starts login.
 */
package com.dratavex.app.haoen;

import com.dratavex.R;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class SendVerificationCodeHandler extends AsyncHttpResponseHandler {
    final HaoEnVerificationNumberActivity activity;

    SendVerificationCodeHandler(HaoEnVerificationNumberActivity haoEnVerificationNumberActivity) {
        this.activity = haoEnVerificationNumberActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A failure with no body has no code to read, so the method returns without telling the
        // user anything.
        if (content == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(content);
            // getString throws JSONException when the code field is missing; the catch below
            // prints it and no dialog appears. Codes other than 3007 are ignored as well.
            String code = object.getString("code");
            if (code.equals("3007")) {
                MessageDialog dialog = new MessageDialog(activity.activity);
                dialog.setTitle(R.string.title_tip);
                dialog.setMessage(R.string.haoen_user_already_exist);
                dialog.setPositiveButton("确定", new SendCodeDialogClickListener(this));
                dialog.create().show();
                // Only code 3007 marks the user as registered.
                activity.userInfo.setHaoenRegistered("true");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        ToastUtil.showToast(activity.getApplicationContext(), "验证码已发送");
    }
}
