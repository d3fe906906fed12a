/*
 * When run, posts the captured JSON body to the server's login path through the verification
 * activity's postLogin.
 */
package com.dratavex.app.haoen;

import org.json.JSONObject;
import com.dratavex.entity.UrlData;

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
    // The path is joined directly onto SERVER_URL, with no separator added.
    activity.postLogin(UrlData.SERVER_URL + "login", body);
  }
}
