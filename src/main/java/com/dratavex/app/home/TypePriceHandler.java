/*
 * Handles the cleaning-price reply for AppliancesCleanActivity. On status "0" it stores the
 * returned price in activity.price. It shows the returned description in instructionView unless
 * that is empty, in which case the old text stays. Other statuses change nothing.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.TypePriceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取家电清洗价格类别回调处理
 */
class TypePriceHandler extends AsyncHttpResponseHandler {
    final AppliancesCleanActivity activity;

    TypePriceHandler(AppliancesCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--3家电清洗 价格类别--", content);
        TypePriceResponseEntity response = TypePriceResponseEntity.getIntance(content);
        if (response != null && "0".equals(response.getStatus())) {
            this.activity.price = response.getVolist().getPrice();
            if (!response.getVolist().getShuoming().equals("")) {
                this.activity.instructionView.setText(response.getVolist().getShuoming());
            }
        }
    }
}
