/*
 * HTTP callback for saving the door order. A status of "200" shows a success toast and closes the
 * activity; any other status, or a reply that cannot be parsed, shows a failure toast and leaves
 * the activity open.
 */
package com.dratavex.device.door;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SortSettingResponseHandler extends AsyncHttpResponseHandler {
    final DoorListSortSettingActivity activity;

    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        if (response != null && "200".equals(response.getStatus())) {
            ToastUtils.showToast(activity, "\u8bbe\u7f6e\u6210\u529f");
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "\u672a\u8bbe\u7f6e\u6210\u529f");
        }
    }

    SortSettingResponseHandler(DoorListSortSettingActivity activity) {
        super();
        this.activity = activity;
    }
}
