package com.dratavex.device.yunchen;

import com.dratavex.device.yunchen.entity.YCHomeDataResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Home data handler: on status "200" the weight drives updateProgress and the data fills the list.
 */
class HomeDataResponseHandler extends AsyncHttpResponseHandler {
    final YunChenHomeActivity activity;

    HomeDataResponseHandler(YunChenHomeActivity paramYunChenHomeActivity) {
        this.activity = paramYunChenHomeActivity;
    }

    @Override
    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissed on every outcome, since onFinish follows success and failure.
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.activity.progressDialog != null)
            this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(String paramString) {
        super.onSuccess(paramString);
        YCHomeDataResponseEntity temp = YCHomeDataResponseEntity.getInstance(paramString);
        if ((temp != null) && ("200".equals(temp.getStatus()))) {
            try {
                // A null data object or an unparsable weight throws here and is swallowed, leaving
                // the list unchanged.
                this.activity.updateProgress(Float.parseFloat(temp.getData().getWeight()));
                if (temp.getData() != null)
                    this.activity.displayHomeData(temp.getData());
                return;
            } catch (Exception localException) {
            }
        }
    }
}
