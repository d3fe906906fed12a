/*
 * Loads the home screen data. After a status-200 reply, the parsed weight is passed to
 * updateProgress and the data object is shown with displayHomeData. The progress dialog follows
 * the request's start, failure and finish.
 */
package com.dratavex.device.yunchen;

import com.dratavex.device.yunchen.entity.YCHomeDataResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeDataResponseHandler extends AsyncHttpResponseHandler {
    final YunChenHomeActivity activity;

    HomeDataResponseHandler(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.activity.progressDialog != null)
            this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        YCHomeDataResponseEntity response = YCHomeDataResponseEntity.getInstance(content);
        // Replies that are unparseable or not status 200 leave the screen unchanged.
        if ((response != null) && ("200".equals(response.getStatus()))) {
            try {
                // The weight arrives as a string. A non-numeric value such as "" makes parseFloat
                // throw NumberFormatException, which is caught below, so displayHomeData is
                // skipped as well.
                this.activity.updateProgress(Float.parseFloat(response.getData().getWeight()));
                if (response.getData() != null)
                    this.activity.displayHomeData(response.getData());
                return;
            } catch (Exception e) {
            }
        }
    }
}
