/*
 * Response handler for cancelling the reminder on WelfareDetailActivity. On status "0" it sets
 * remindState to 0, switches remindSettingText back to the yellow selector with its original
 * label, and shows a toast. Any other status only shows a toast. A null entity changes nothing.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareRemindCancelResponseHandler extends AsyncHttpResponseHandler {
    final WelfareDetailActivity activity;

    WelfareRemindCancelResponseHandler(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null)
            if ("0".equals(entity.getStatus()))
            {
                // remindState 0 pairs with the yellow background and label set below.
                // WelfareRemindSetResponseHandler moves the state to 1.
                activity.remindState = 0;
                activity.remindSettingText.setBackgroundResource(R.drawable.selector_common_yellow2);
                activity.remindSettingText.setText("\u5F00\u59CB\u65F6  \u63D0\u9192\u6211");
                ToastUtils.showToast(activity, "\u5DF2\u53D6\u6D88\u63D0\u9192");
            } else
            {
                ToastUtils.showToast(activity, "\u5DF2\u53D6\u6D88\u63D0\u9192\uFF0C\u8BF7\u52FF\u91CD\u590D\u64CD\u4F5C");
            }
    }
}
