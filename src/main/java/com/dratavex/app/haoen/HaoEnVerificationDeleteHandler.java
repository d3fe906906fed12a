/*
 * Handles the reply to a delete request with fixed toasts: one message meaning the deletion
 * succeeded, and another meaning it failed. The body and the error are ignored.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnVerificationDeleteHandler extends AsyncHttpResponseHandler
{
  final HaoEnVerificationActivity activity;

  HaoEnVerificationDeleteHandler(HaoEnVerificationActivity verificationActivity)
  {
    activity = verificationActivity;
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    // The failure text never changes, so the server's reason is not shown to the user.
    ToastUtil.showToast(activity.activity, "失败");
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    ToastUtil.showToast(activity.activity, "删除成功");
  }
}
