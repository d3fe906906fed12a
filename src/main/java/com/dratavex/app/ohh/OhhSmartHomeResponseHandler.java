/*
 * On a successful response, logs the body and stores the raw JSON string in the activity's
 * userInfo; failures are not overridden here.
 */
package com.dratavex.app.ohh;

import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OhhSmartHomeResponseHandler extends AsyncHttpResponseHandler {
  final OhhSmartHomeActivity activity;

  OhhSmartHomeResponseHandler(OhhSmartHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String s) {
    super.onSuccess(s);
    LogUtils.log("-OhhActivity返回数据-", s);
    activity.userInfo.setOhhJsonDate(s);
  }
}
