package com.dratavex.app.haoen;

import org.json.JSONObject;

class HaoEnVerificationPostDeviceTask
  implements Runnable
{
  final JSONObject body;
  final HaoEnVerificationActivity activity;

  HaoEnVerificationPostDeviceTask(HaoEnVerificationActivity verificationActivity, JSONObject jsonBody)
  {
    activity = verificationActivity;
    body = jsonBody;
  }

  @Override
  public void run()
  {
    activity.postCreate("http://203.0.113.10:9000/devices", body);
  }
}
