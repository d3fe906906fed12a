/*
 * When run, posts the captured JSON body to the server's register path through the verification
 * activity's postRegister.
 */
package com.dratavex.app.haoen;

import org.json.JSONObject;
import com.dratavex.entity.UrlData;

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
    // The body is the one held since construction, so changes made to that JSONObject before run
    // are included in the post.
    activity.postRegister(UrlData.SERVER_URL + "register", body);
  }
}
