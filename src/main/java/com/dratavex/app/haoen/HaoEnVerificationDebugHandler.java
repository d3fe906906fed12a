/*
 * Reports only the stages of a request, as short fixed toasts: one when it starts, one on success
 * and one on failure. Neither the body nor the error is ever shown.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnVerificationDebugHandler extends AsyncHttpResponseHandler
{
  final HaoEnVerificationActivity activity;

  HaoEnVerificationDebugHandler(HaoEnVerificationActivity verificationActivity)
  {
    activity = verificationActivity;
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    ToastUtil.showToast(activity.activity, "failure");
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
    // This toast appears before the response arrives, so a success or failure toast always follows
    // it.
    ToastUtil.showToast(activity.activity, "onStart");
  }

  @Override
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    ToastUtil.showToast(activity.activity, "onSuccess");
  }
}
