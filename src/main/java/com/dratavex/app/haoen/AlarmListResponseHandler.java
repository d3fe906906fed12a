/*
 * Receives the alarm list reply and passes a non-null body to the activity's parseAlarms. Failures
 * and a null body go only to the base class, so the shown list stays as it was.
 */
package com.dratavex.app.haoen;

import com.loopj.android.http.AsyncHttpResponseHandler;

class AlarmListResponseHandler extends AsyncHttpResponseHandler {
  final HaoEnAlarmListRecordActivity activity;

  AlarmListResponseHandler(HaoEnAlarmListRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    if (content != null) {
      activity.parseAlarms(content);
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
