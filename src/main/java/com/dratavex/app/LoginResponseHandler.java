/*
 * Response handler for the estate login request. It shows the activity's loading dialog when
 * asked. When the request finishes it dismisses the dialog and ends any pull refresh. On status
 * "0" it passes the parsed result to saveLoginResult.
 */
package com.dratavex.app;

import com.dratavex.entity.LoginResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseHandler extends AsyncHttpResponseHandler {

  final ChoiceEstateActivity activity;
  final boolean showDialog;

  LoginResponseHandler(ChoiceEstateActivity activity, boolean showDialog) {
    this.activity = activity;
    this.showDialog = showDialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog is created here even when showDialog is false, so onFinish and later handlers
    // find it.
    if (activity.loadingDialog == null) {
      activity.loadingDialog = new LoadingDialog(activity.activity);
    }
    if (showDialog) activity.loadingDialog.show();
  }

  @Override
  public void onFinish() {
    super.onFinish();
    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    if (activity.estateRefreshListView.isRefreshing()) {
      activity.estateRefreshListView.onRefreshComplete();
    }
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    LoginResponseEntity entity = LoginResponseEntity.getInstance(content);
    if (entity != null && "0".equals(entity.getStatus())) {
      String status = entity.getStatus();
      if ("0".equals(status)) {
        activity.saveLoginResult(entity);
      } else {
        ToastUtils.showToast(activity.activity, "操作失败");
      }
    } else if (entity != null) {
      ToastUtils.showToast(activity.activity, entity.getMsg());
    } else {
      ToastUtils.showToast(activity.activity, "操作失败");
    }
  }
}
