/*
 * Deserializes a successful body into a HaoEnResponse through JsonUtils. Start, finish and failure
 * only call the base class, so a failed request shows nothing to the user.
 */
package com.dratavex.app.haoen;

import com.dratavex.app.haoen.entity.HaoEnResponse;
import com.dratavex.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HaoEnVerificationParseHandler extends AsyncHttpResponseHandler
{
  final HaoEnVerificationActivity activity;

  HaoEnVerificationParseHandler(HaoEnVerificationActivity verificationActivity)
  {
    activity = verificationActivity;
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    // No toast is shown and no state changes here, so failures stay silent.
    super.onFailure(error, content);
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
    HaoEnResponse response = JsonUtils.fromJson(content, HaoEnResponse.class);
  }
}
