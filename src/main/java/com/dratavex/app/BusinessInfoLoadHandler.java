/*
 * Receives the shop info HTTP response for BusinessInfoActivity, parses it into a
 * BusinessInfoEntity, stores it on the activity, and fills the screen and the image pager. The
 * loading view is hidden in onFinish, which the async HTTP library calls after both success and
 * failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.BusinessInfoEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：BusinessInfoLoadHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：商铺信息加载回调
 */
class BusinessInfoLoadHandler extends AsyncHttpResponseHandler {
    private final BusinessInfoActivity activity;

    BusinessInfoLoadHandler(BusinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingView.getVisibility() == View.VISIBLE)
            activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.info("商铺信息：" + content);
        BusinessInfoEntity infoEntity = BusinessInfoEntity.getInstance(content);
        // A null entity means the body could not be parsed and shows a get_data_error toast; a
        // parsed entity whose status is not "0" changes nothing and shows no message.
        if (infoEntity == null)
            ToastUtils.showToast(activity, R.string.get_data_error);
        else if ("0".equals(infoEntity.getStatus())) {
            // businessInfo is set before showBusinessInfo runs, and the click listeners read it
            // later. With a null or empty image list the pager is hidden, so setupPager only runs
            // when there is at least one image.
            activity.businessInfo = infoEntity;
            // 显示信息
            activity.showBusinessInfo(activity.businessInfo);
            // 显示ViewPager
            if (infoEntity.getImg() == null || infoEntity.getImg().size() == 0)
                activity.pager.setVisibility(View.GONE);
            else
                activity.setupPager();
        }
    }
}
