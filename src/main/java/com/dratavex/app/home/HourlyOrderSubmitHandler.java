/*
 * Handles an order submission from HourlyEmployeeActivity. The activity's loading dialog is shown
 * while the request runs and dismissed by onFailure and onFinish. On a status "0" reply, the
 * returned send number and order id are stored on the activity. It then opens
 * OrderRegisterActivity with the company, the service time, the phone, the order id and type "1"
 * as extras, and finishes the current screen. Any other status shows a toast, and a null response
 * does nothing.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HourlyOrderSubmitHandler extends AsyncHttpResponseHandler {

	final HourlyEmployeeActivity activity;

	HourlyOrderSubmitHandler(HourlyEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.log("--钟点工订单提交--", content);
		HourlyEmployeeResponseEntity responseEntity = HourlyEmployeeResponseEntity
				.getInstance(content);
		// A null entity is skipped, so the user sees only the dialog closing.
		if (responseEntity != null) {
			if ("0".equals(responseEntity.getStatus()) == true) {
				activity.sendNum = responseEntity.getSendnum();
				activity.orderId = responseEntity.getOrderid();

				Intent intent;
				// Without a business entry, the company and phone come from guanjiaName and
				// guanjiaPhone, and each falls back, when null, to a string resource or a fixed
				// phone string. With an entry, both come from the entry.
				if (activity.businessEntry == null) {
					intent = new Intent(activity,
							OrderRegisterActivity.class);
					if (activity.guanjiaName != null) {
						intent.putExtra("appliancecompany",
								activity.guanjiaName);
					} else {
						intent.putExtra("appliancecompany",
								activity.getString(R.string.share_rank_title));
					}
					// The time is read from serviceTimeText when the reply arrives, so a change
					// made during the request is what gets passed on.
					intent.putExtra("appliancetime",
							activity.serviceTimeText.getText().toString());
					if (activity.guanjiaPhone != null) {
						intent.putExtra("appliancetelephone",
								activity.guanjiaPhone);
					} else {
						intent.putExtra("appliancetelephone",
								"400-0000000");
					}
					intent.putExtra("orderid", activity.orderId);
					intent.putExtra("type", "1");
				} else {
					intent = new Intent(activity,
							OrderRegisterActivity.class);
					intent.putExtra("appliancecompany",
							activity.businessEntry.getName());
					intent.putExtra("appliancetime",
							activity.serviceTimeText.getText().toString());
					intent.putExtra("appliancetelephone",
							activity.businessEntry.getPhone());
					intent.putExtra("orderid", activity.orderId);
					intent.putExtra("type", "1");
				}
				// Finishing after starting the next screen takes this form off the back stack.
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
		// onFinish dismisses the dialog as well, because it runs after success and after failure
		// alike.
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
