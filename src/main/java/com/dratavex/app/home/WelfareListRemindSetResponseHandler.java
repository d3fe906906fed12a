/*
 * Response handler for setting a reminder from WelfareListActivity. On status "0" it resets page
 * to 0, reloads the list and shows a toast. Any other status only shows a longer toast. When the
 * parsed entity is null, nothing happens at all.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareListRemindSetResponseHandler extends AsyncHttpResponseHandler {
    final WelfareListActivity activity;

    WelfareListRemindSetResponseHandler(WelfareListActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null)
            if ("0".equals(entity.getStatus()))
            {
                // Resetting page first makes loadWelfares fetch the first page again rather than
                // the next one.
                activity.page = 0;
                activity.loadWelfares();
                ToastUtils.showToast(activity, "\u63D0\u9192\u8BBE\u7F6E\u6210\u529F");
            } else
            {
                ToastUtils.showToast(activity, "\u63D0\u9192\u8BBE\u7F6E\u6210\u529F\uFF0C\u8BF7\u52FF\u91CD\u590D\u64CD\u4F5C");
            }
    }
}
