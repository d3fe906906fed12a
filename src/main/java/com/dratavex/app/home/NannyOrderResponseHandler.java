/*
 * Handles the server reply to a nanny appointment submission. The loading dialog is shown on start
 * and dismissed on finish or failure. A status "0" reply copies the send number and order id into
 * the activity, opens the order-registration screen and closes the booking screen. The extras for
 * that screen come from the butler fields when no business entry is set, or from the business
 * entry otherwise. A non-"0" status only shows a failure toast.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 保姆预约提交回调
 *
 */
class NannyOrderResponseHandler extends AsyncHttpResponseHandler {

    final NannyActivity activity;

    NannyOrderResponseHandler(NannyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadingDialog may be null, so each show and dismiss checks it first.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--保姆订单提交--", content);
        HourlyEmployeeResponseEntity responseEntity = HourlyEmployeeResponseEntity
                .getInstance(content);
        
        // A null entity ends the method with no toast; only a parsed non-"0" status reaches the
        // failure toast.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
            	// sendNum and orderId are stored on the activity before navigation, and orderId is
            	// also passed on as the orderid extra.
            	activity.sendNum = responseEntity.getSendnum();
            	activity.orderId = responseEntity.getOrderid();
            
            	/**
            	 * 服务管家
            	 */
            	Intent intent;
            	if (activity.businessEntry == null){
            		
            		intent = new Intent(activity,
                            OrderRegisterActivity.class);
            		if (activity.butlerName != null) {
            			intent.putExtra("appliancecompany",activity.butlerName);
					}
            		else{
            			// Without a butler name, the company extra falls back to a string
            			// resource.
            			intent.putExtra("appliancecompany", activity.getString(R.string.share_rank_title));
            		}
            		intent.putExtra("appliancetime", activity.interviewTimeView.getText().toString());
            		if (activity.butlerPhone != null) {
						intent.putExtra("appliancetelephone", activity.butlerPhone);
					}
            		else{
            			// Without a butler phone, the telephone extra is a fixed number.
            			intent.putExtra("appliancetelephone", "400-0000000");
            		}
            		intent.putExtra("orderid", activity.orderId);
            		intent.putExtra("type", "5");
				
            	}
            	/**
            	 * 商家条目
            	 */
            	else {
            		
            		intent = new Intent(activity,
                            OrderRegisterActivity.class);
            		intent.putExtra("appliancecompany",activity.businessEntry.getName());
            		intent.putExtra("appliancetime", activity.interviewTimeView.getText().toString());
            		intent.putExtra("appliancetelephone", activity.businessEntry.getPhone());
            		intent.putExtra("orderid", activity.orderId);
            		intent.putExtra("type", "5");
				}
                // finish() follows startActivity, so going back from the registration screen skips
                // the booking screen.
                activity.startActivity(intent);
                activity.finish();
            } else {
                ToastUtils.showToast(activity, "预约失败");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

}
