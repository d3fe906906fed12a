/*
 * Processes the voucher lookup response for KimsSecuritiesActivity. A voucher with status "0" and
 * canuse 1 is returned to the caller with its id, name and amount, and the screen closes.
 * Otherwise a toast says the voucher is invalid or cannot be used on this order.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.app.home.entity.KimsSecuritieResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 根据代金券号查找代金券的接口数据处理
 */
class CouponLookupHandler extends AsyncHttpResponseHandler {
    final KimsSecuritiesActivity activity;

    CouponLookupHandler(KimsSecuritiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--根据代金券号查找代金券--", content);

        // When getInstance returns null, nothing is shown and the screen stays open.
        KimsSecuritieResponseEntity entity = KimsSecuritieResponseEntity.getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                // Only a canuse value of exactly 1 counts as usable, and any other value leads to
                // the cannot-use toast.
                if (entity.getVo().getCanuse() == 1) {
                    Intent intent_break = new Intent();
                    intent_break.putExtra("chitid", entity.getVo().getId());
                    intent_break.putExtra("chitname", entity.getVo().getChitname());
                    intent_break.putExtra("chitmoney",
                            entity.getVo().getChitmoney());
                    // The voucher extras are sent under RESULT_CANCELED, so the caller has to read
                    // them under that result code.
                    activity.setResult(Activity.RESULT_CANCELED, intent_break);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity,
                            "此订单不能使用该代金劵！");
                }
            } else {
                ToastUtils.showToast(activity, "代金券无效");
            }
        }
    }
}
