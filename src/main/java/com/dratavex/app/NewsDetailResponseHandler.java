/*
 * Receives the news detail HTTP response for YanzhaoNewsDetailActivity. The body is parsed into a
 * NewsDetailEntity, and a status of "0" hands it to the activity for display. An unparsable body
 * or any other status shows a toast instead. The activity's loading layout is hidden on failure
 * and again when the request finishes.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NewsDetailEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NewsDetailResponseHandler extends AsyncHttpResponseHandler {
    final YanzhaoNewsDetailActivity activity;

    NewsDetailResponseHandler(YanzhaoNewsDetailActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);

        NewsDetailEntity resultEntity = NewsDetailEntity
                .getInstance(response);

        if (resultEntity == null) {
            ToastUtils.showToast(activity.context,
                    R.string.get_data_error);
        } else {
            // Status is compared as a string: "0" is success and any other value is reported as
            // not found.
            if ("0".equals(resultEntity.getStatus())) {
                // 填充数据到UI
                activity.showNewsDetail(resultEntity);
            } else {
                ToastUtils.showToast(activity.context,
                        R.string.fail_to_find);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Also hidden in onFinish, which runs after this; hiding an already hidden view changes
        // nothing.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }


}
