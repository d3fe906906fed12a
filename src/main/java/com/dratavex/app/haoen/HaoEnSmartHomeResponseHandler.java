/*
 * Ties the life cycle of a smart-home HTTP request to the activity's shared loadingDialog. onStart
 * creates the dialog if it does not exist yet and shows it only when showLoading is set, and
 * onFinish dismisses it. A successful body is passed to showDeviceInfo, and a failure shows the
 * error body as a toast.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnSmartHomeResponseHandler extends AsyncHttpResponseHandler
{
  final HaoEnSmartHomeActivity activity;
  /**
   * When this is false the request runs without a visible dialog, but onStart still creates the
   * dialog so that onFinish has one to dismiss.
   */
  final boolean showLoading;

  HaoEnSmartHomeResponseHandler(HaoEnSmartHomeActivity homeActivity, boolean loading)
  {
    activity = homeActivity;
    showLoading = loading;
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    if (content != null)
      ToastUtil.showToast(activity.activity, content.toString());
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    activity.loadingDialog.dismiss();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // The dialog is created on first use and then kept on the activity, so every later request
    // reuses the same one.
    if (activity.loadingDialog == null)
      activity.loadingDialog = new LoadingDialog(activity.activity);
    if (showLoading)
      activity.loadingDialog.show();
  }

  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    if (content != null)
      activity.showDeviceInfo(content);
  }
}
