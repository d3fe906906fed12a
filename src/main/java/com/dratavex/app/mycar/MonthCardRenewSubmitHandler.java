/*
 * Handles the response to submitting a renewal order. The JSON body is parsed into an order
 * entity, and a "200" status starts payment through the activity. Any other status toasts the
 * server message. Exceptions are caught and logged under a parking tag rather than shown to the
 * user.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.MyCarSubmitOrderEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MonthCardRenewSubmitHandler extends AsyncHttpResponseHandler {
    final MonthCardRenewActivity activity;

    MonthCardRenewSubmitHandler(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            MyCarSubmitOrderEntity renewResponse = (MyCarSubmitOrderEntity) JsonUtils.fromJson(
                    content, MyCarSubmitOrderEntity.class);

            if (renewResponse != null && "200".equals(renewResponse.getStatus())) {
                activity.startOrderPay(renewResponse);
            } else {
                ToastUtils.showToast(activity.activity,
                        renewResponse.getMsg());
            }
        } catch (Exception e) {
            // Only the exception message is logged, so the user sees no feedback on this path.
            LogUtils.error("智能停车", "请求数据异常" + e.getMessage());
        }
    }
}
