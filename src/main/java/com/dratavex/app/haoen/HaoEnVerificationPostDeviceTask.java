/*
 * When run, posts the captured JSON body to the server's devices path through the verification
 * activity's postCreate.
 */
package com.dratavex.app.haoen;

import org.json.JSONObject;
import com.dratavex.entity.UrlData;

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
    // The URL is SERVER_URL followed directly by "devices", the same path that registerDevice in
    // the Wi-Fi screen posts to.
    activity.postCreate(UrlData.SERVER_URL + "devices", body);
  }
}
