package com.dratavex.app.home;

import com.dratavex.app.home.entity.TypePriceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取家电清洗价格类别回调处理
 */
class TypePriceHandler extends AsyncHttpResponseHandler {
    final AppliancesCleanActivity activity;

    TypePriceHandler(AppliancesCleanActivity p_activity) {
        this.activity = p_activity;
    }

    /**
     * Stores the price only when the response parses and its status is "0". An empty description
     * leaves the instruction view's current text in place.
     */
    @Override
    public void onSuccess(String p_content) {
        super.onSuccess(p_content);
        LogUtils.debug("--3家电清洗 价格类别--", p_content);
        TypePriceResponseEntity response = TypePriceResponseEntity.getIntance(p_content);
        if (response != null && "0".equals(response.getStatus())) {
            this.activity.price = response.getVolist().getPrice();
            if (!response.getVolist().getShuoming().equals("")) {
                this.activity.instructionView.setText(response.getVolist().getShuoming());
            }
        }
    }
}
