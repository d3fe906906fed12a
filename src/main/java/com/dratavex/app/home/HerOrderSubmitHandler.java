/*
 * Handles an order submission from HerActivity. The activity's loading dialog is shown while the
 * request runs and dismissed by onFailure and onFinish. On a status "0" reply, the returned send
 * number and order id are stored on the activity. It then opens OrderRegisterActivity with the
 * company, the interview time, the phone, the order id and type "7" as extras, and finishes the
 * current screen. Any other status shows a toast, and a null response does nothing.
 */
package com.dratavex.app.home;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.home.entity.HourlyEmployeeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HerOrderSubmitHandler extends AsyncHttpResponseHandler {

	final HerActivity activity;

	HerOrderSubmitHandler(HerActivity activity) {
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
		LogUtils.log("--月嫂订单提交--", content);
		HourlyEmployeeResponseEntity responseEntity = HourlyEmployeeResponseEntity
				.getInstance(content);
		// A null entity is skipped, so the user sees only the dialog closing.
		if (responseEntity != null) {
			if ("0".equals(responseEntity.getStatus())) {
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
					// The time is read from interviewTimeText when the reply arrives, not when the
					// request was sent.
					intent.putExtra("appliancetime",
							activity.interviewTimeText.getText()
									.toString());
					if (activity.guanjiaPhone != null) {
						intent.putExtra("appliancetelephone",
								activity.guanjiaPhone);
					} else {
						intent.putExtra("appliancetelephone",
								"400-0000000");
					}
					// orderId was stored on the activity just above, so the extra matches this
					// reply.
					intent.putExtra("orderid", activity.orderId);
					intent.putExtra("type", "7");
				} else {
					intent = new Intent(activity,
							OrderRegisterActivity.class);
					intent.putExtra("appliancecompany",
							activity.businessEntry.getName());
					intent.putExtra("appliancetime",
							activity.interviewTimeText.getText()
									.toString());
					intent.putExtra("appliancetelephone",
							activity.businessEntry.getPhone());
					intent.putExtra("orderid", activity.orderId);
					intent.putExtra("type", "7");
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
