/*
 * Response handler for setting the reminder on WelfareDetailActivity. On status "0" it sets
 * remindState to 1, gives remindSettingText the transparent selector and a new label, and shows a
 * toast. Any other status only shows a toast. A null entity changes nothing.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareRemindSetResponseHandler extends AsyncHttpResponseHandler {
    final WelfareDetailActivity activity;

    WelfareRemindSetResponseHandler(WelfareDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null)
            if ("0".equals(entity.getStatus()))
            {
                // remindState 1 pairs with the transparent background.
                // WelfareRemindCancelResponseHandler restores 0 and the yellow style.
                activity.remindState = 1;
                activity.remindSettingText.setBackgroundResource(R.drawable.selector_common_transparent2);
                activity.remindSettingText.setText("\u5DF2\u8BBE\u7F6E\u6D3B\u52A8\u63D0\u9192");
                ToastUtils.showToast(activity, "\u63D0\u9192\u8BBE\u7F6E\u6210\u529F");
            } else
            {
                ToastUtils.showToast(activity, "\u63D0\u9192\u8BBE\u7F6E\u6210\u529F\uFF0C\u8BF7\u52FF\u91CD\u590D\u64CD\u4F5C");
            }
    }
}
