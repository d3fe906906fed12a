package com.dratavex.app.haoen;

import org.json.JSONObject;

class HaoEnVerificationRegisterTask
  implements Runnable
{
  final JSONObject body;
  final HaoEnVerificationActivity activity;

  HaoEnVerificationRegisterTask(HaoEnVerificationActivity verificationActivity, JSONObject jsonBody)
  {
    activity = verificationActivity;
    body = jsonBody;
  }

  @Override
  public void run()
  {
    activity.postRegister("http://203.0.113.10:9000/register", body);
  }
}
