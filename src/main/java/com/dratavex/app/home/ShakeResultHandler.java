/*
 * Handles the reply to a shake request. On status "0" it stores the returned id on the activity as
 * welfareNote. It then shows the success dialog with the activity's price and welfare plus the
 * voucher flag from the reply. Any other status shows the failure dialog with fixed text. A null
 * result shows no dialog. The start, failure and finish callbacks add nothing to the base handler.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.ShakeResultEntity;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShakeResultHandler extends AsyncHttpResponseHandler {
    private final ShakeWelfareActivity activity;

    ShakeResultHandler(final ShakeWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        ShakeResultEntity shakeResultEntity = ShakeResultEntity.getIntance(content);
        if (shakeResultEntity != null) {
            if ("0".equals(shakeResultEntity.getStatus())) {
                activity.welfareNote = shakeResultEntity.getId();
                activity.showSuccessDialog("价值：￥" + activity.prince, activity.welfare, shakeResultEntity.getIs_voucher());
            } else {
                activity.showFailDialog("价值：￥2000", "单笔购物满20000元");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
