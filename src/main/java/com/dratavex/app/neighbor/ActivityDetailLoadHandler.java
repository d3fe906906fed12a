/*
 * Receives the response to an activity-detail request. On success it parses the JSON into the
 * activity's activityEntity and asks the activity to display it. On failure it shows a
 * data-failure toast.
 */
package com.dratavex.app.neighbor;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ActivityDetailLoadHandler extends AsyncHttpResponseHandler {
    final ActivityDetailActivity activity;

    ActivityDetailLoadHandler(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The parsed entity is stored on the activity first and then passed to showDetail, so the
        // field and the shown detail come from the same reply.
        activity.activityEntity = JsonUtils.parseActivityDetailJson(content);
        activity.showDetail(activity.activityEntity);
    }
}
