/*
 * Loads the post detail for FunTimeContentNewActivity. Status "0" passes the happymoment data to
 * showDetail. Any other status, or a null parse, leaves the screen unchanged apart from hiding the
 * loading layout.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.entity.FunTimeResponseNewEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeNewResponseHandler extends AsyncHttpResponseHandler {
    final FunTimeContentNewActivity activity;

    FunTimeNewResponseHandler(FunTimeContentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        FunTimeResponseNewEntity funTimeResponseNewEntity = FunTimeResponseNewEntity.getInstance(content);
        if (funTimeResponseNewEntity != null) {
            if ("0".equals(funTimeResponseNewEntity.getStatus())) {
                activity.showDetail(funTimeResponseNewEntity.getHappymoment());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The loading layout is hidden here and again in onFinish; hiding a view that is already
        // gone has no further effect.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
