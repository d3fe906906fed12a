/*
 * When the save button is tapped, posts the shop shown in BusinessInfoActivity to the
 * BUSINESS_SAVE endpoint and hands the reply to BusinessSaveResponseHandler.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.RequestParams;

/**
 * 类名：BusinessSaveClickListener <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：保存按钮点击事件
 */
class BusinessSaveClickListener implements View.OnClickListener {
    final BusinessInfoActivity activity;

    BusinessSaveClickListener(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts from the user params built by HttpRequestHelper, then adds the shop id, the mid
        // from the activity's settings and the shop's ishezuo value.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("id", activity.businessInfo.getVo().getId());
        // Concatenating with "" turns getMid() into a string, whatever its type.
        params.put("mid", "" + activity.settings.getMid());
        params.put("ishezuo", activity.businessInfo.getVo().getIshezuo());
        Logger2.debugLog(params.toString());
        // The response handler keeps this listener so it can reach the activity for its toasts.
        HttpRequestHelper.postRequestWithParams(activity, UrlData.BUSINESS_SAVE, params,
                new BusinessSaveResponseHandler(this));
    }
}
