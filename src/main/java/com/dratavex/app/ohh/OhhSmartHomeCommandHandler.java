/*
 * Handles the reply to a command sent from the smart-home screen: onStart shows the activity's
 * loading dialog, onSuccess parses the JSON body and toasts the result, onFailure toasts a send
 * error, and onFinish hides the dialog. The dialog is created lazily on the activity and reused
 * for later requests.
 */
package com.dratavex.app.ohh;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OhhSmartHomeCommandHandler extends AsyncHttpResponseHandler {
  final OhhSmartHomeActivity activity;

  OhhSmartHomeCommandHandler(OhhSmartHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Created only once here; onFinish dismisses the same instance.
    if (activity.loadingDialog == null) {
      activity.loadingDialog = new LoadingDialog(activity.context);
    }
    activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(String s) {
    super.onSuccess(s);
    MessageResponseEntity responseEntity = JsonUtils.fromJson(s, MessageResponseEntity.class);
    if (responseEntity != null) {
      // Status "200" toasts a fixed "sent successfully" text and "402" toasts the server's
      // message; any other status or an unparseable body shows nothing.
      if (responseEntity.getStatus().equals("200")) {
        ToastUtils.showToast(activity.context, "发送成功");
      } else if (responseEntity.getStatus().equals("402")) {
        ToastUtils.showToast(activity.context, responseEntity.getMsg());
      }
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
    activity.loadingDialog.dismiss();
  }

  @Override
  public void onFailure(Throwable throwable, String s) {
    super.onFailure(throwable, s);
    ToastUtils.showToast(activity.context, "指令发送失败");
  }
}
