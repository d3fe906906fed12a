/*
 * Fetches the maintenance price category. On a status "0" reply it stores the price from the
 * reply's volist in the activity's remark field. When the description text is non-empty, it also
 * shows that text in the notice view.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.TypePriceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 获取家电维修价格类别  Handler */
class ApplianceMaintainPriceHandler extends AsyncHttpResponseHandler {

    private final AppliancesMaintainActivity activity;

    ApplianceMaintainPriceHandler(AppliancesMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--4家电维修 价格类别--", content);
        TypePriceResponseEntity priceEntity = TypePriceResponseEntity.getIntance(content);
        if (priceEntity != null) {
            if ("0".equals(priceEntity.getStatus())) {
                activity.remark = priceEntity.getVolist().getPrice();
                // An empty description keeps whatever text the notice view already has.
                if (!priceEntity.getVolist().getShuoming().equals("")) {
                    activity.noticeView.setText(priceEntity.getVolist().getShuoming());
                }

            }
        }
    }

}
