package com.dratavex.app.haoen;

import org.json.JSONObject;

class HaoEnVerificationLoginTask
  implements Runnable
{
  final JSONObject body;
  final HaoEnVerificationActivity activity;

  HaoEnVerificationLoginTask(HaoEnVerificationActivity verificationActivity, JSONObject jsonBody)
  {
    activity = verificationActivity;
    body = jsonBody;
  }

  @Override
  public void run()
  {
    activity.postLogin("http://203.0.113.10:9000/login", body);
  }
}
