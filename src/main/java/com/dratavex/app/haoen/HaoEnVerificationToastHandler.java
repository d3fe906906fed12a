/*
 * Shows a request's result as a toast. On success the response body is shown as it is. On failure
 * the body is shown, or the error turned into text with String.valueOf when the body is missing.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnVerificationToastHandler extends AsyncHttpResponseHandler
{
  final HaoEnVerificationActivity activity;

  HaoEnVerificationToastHandler(HaoEnVerificationActivity verificationActivity)
  {
    activity = verificationActivity;
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    // With a null body and a null error, the toast shows "null".
    ToastUtil.showToast(activity.activity, content != null ? content : String.valueOf(error));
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
    ToastUtil.showToast(activity.activity, content.toString());
  }
}
