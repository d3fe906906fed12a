/*
 * Handles the dry-clean order submission for DryCleanActivity. The loading dialog shows on start
 * and is dismissed on both failure and finish. On status "0", the handler stores sendnum and
 * orderid on the activity and builds an OrderRegisterActivity intent. The intent carries the
 * company, service time, phone, order id and type "2"; the handler starts it and finishes the
 * current screen. Other statuses show a booking-failed toast.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderSubmitHandler extends AsyncHttpResponseHandler {

	OrderSubmitHandler(DryCleanActivity activity) {
		this.activity=activity;
	}

	final DryCleanActivity activity;

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog != null)
			activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.debug("--干洗订单提交--", content);
		HourlyEmployeeResponseEntity response = HourlyEmployeeResponseEntity
				.getInstance(content);
		if (response != null) {
			if ("0".equals(response.getStatus())) {
				Intent intent;
				activity.sendNum = response.getSendnum();
				
				activity.orderId= response.getOrderid();
				// 跳转到订单报名页面
				if(activity.shopEntry==null){
					intent = new Intent(activity, OrderRegisterActivity.class);
					 if(activity.guanjiaName!=null){
							intent.putExtra("appliancecompany", activity.guanjiaName);
						}else{
							intent.putExtra("appliancecompany", activity.getString(R.string.share_rank_title));
						}
						intent.putExtra("appliancetime",
								activity.serviceTimeText.getText().toString());
					if(activity.guanjiaPhone!=null){
						intent.putExtra("appliancetelephone", activity.guanjiaPhone);
							}else{
								intent.putExtra("appliancetelephone", "4000-000-000");	
							}
					intent.putExtra("orderid", activity.orderId);
					intent.putExtra("type", "2");
				}else{
					intent = new Intent(activity,
		    				OrderRegisterActivity.class);
					intent.putExtra("appliancecompany", activity.shopEntry.getName());
					intent.putExtra("appliancetime",
							activity.serviceTimeText.getText().toString());
						intent.putExtra("appliancetelephone", activity.shopEntry.getPhone());
					intent.putExtra("orderid", activity.orderId);
						intent.putExtra("type", "2");
				}
				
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
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		
	}
}
