/*
 * Loads an order's detail for ServiceOrderDetailActivity. On status "0", onSuccess stores the
 * returned entity as orderEntity, stamps it with the activity's orderId and binds it to the views;
 * any non-null response then hides the full loading layout. The dialog is shown only once that
 * layout is gone, and is dismissed on failure and in onFinish.
 */
package com.dratavex.app.order;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.order.entity.PushServiceOrderResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * ServiceOrderDetailActivity 的 增强Handler：加载push服务订单详情
 */
class ServiceOrderDetailLoadHandler extends AsyncHttpResponseHandler{

    final ServiceOrderDetailActivity activity;

    ServiceOrderDetailLoadHandler(ServiceOrderDetailActivity serviceOrderDetailActivity) {
        this.activity = serviceOrderDetailActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if(null != activity.loadingDialog &&
                activity.loadingLayout.getVisibility() == View.GONE){
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("-push服务订单详情-", content);
        PushServiceOrderResponseEntity responseEntity = PushServiceOrderResponseEntity.getIntance(content);
        if(responseEntity != null){
            if("0".equals(responseEntity.getStatus())){
                activity.orderEntity = responseEntity.getVo();
                // The id is set from the activity's orderId, so the orderEntity.getId() read by
                // the cancel and delete listeners matches the requested order.
                activity.orderEntity.setId(activity.orderId);
                activity.bindOrderDetail();
            }
            // A status other than "0" also hides the layout; only a null response keeps it shown.
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity,R.string.get_data_error);
        if(null != activity.loadingDialog)
            activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(null != activity.loadingDialog)
            activity.loadingDialog.dismiss();
    }
}
