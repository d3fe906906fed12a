/*
 * Turns the hourly price reply for HourlyEmployeeActivity1 into duration button labels. On status
 * "0" it stores the raw price string and its integer value on the activity. It then labels
 * radioType2 to radioType8 with 2 to 8 hours and the matching total, and shows the description
 * when it is non-empty. The loading dialog is shown on start and dismissed on failure and on
 * finish.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.TypePriceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HourlyPriceCategoryHandler extends AsyncHttpResponseHandler {

	final HourlyEmployeeActivity1 activity;

	HourlyPriceCategoryHandler(HourlyEmployeeActivity1 activity) {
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
		LogUtils.log("--1钟点工 价格类别--", content);
		TypePriceResponseEntity responseEntity = TypePriceResponseEntity
				.getIntance(content);
		if (responseEntity != null
				&& "0".equals(responseEntity.getStatus()) == true) {
			// The raw price string is stored even when the parse below fails.
			activity.price = responseEntity.getVolist().getPrice();
			// A price that is not a plain integer returns early, so unitPrice, every label and the
			// description keep their earlier values.
			try {
				activity.unitPrice = Integer.parseInt(activity.price);
			} catch (NumberFormatException e) {
				return;
			}
			// Each label is the hour count, a newline and the hour count times unitPrice. For
			// example, a unitPrice of 30 gives 60 on radioType2 and 240 on radioType8.
			activity.radioType2
					.setText("2小时\n" + activity.unitPrice * 2
							+ "元");
			activity.radioType3
					.setText("3小时\n" + activity.unitPrice * 3
							+ "元");
			activity.radioType4
					.setText("4小时\n" + activity.unitPrice * 4
							+ "元");
			activity.radioType5
					.setText("5小时\n" + activity.unitPrice * 5
							+ "元");
			activity.radioType6
					.setText("6小时\n" + activity.unitPrice * 6
							+ "元");
			activity.radioType7
					.setText("7小时\n" + activity.unitPrice * 7
							+ "元");
			activity.radioType8
					.setText("8小时\n" + activity.unitPrice * 8
							+ "元");
			// An empty description leaves whatever descriptionText already shows.
			if (!responseEntity.getVolist().getShuoming()
					.equals("")) {
				activity.descriptionText
						.setText(responseEntity.getVolist()
								.getShuoming());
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
