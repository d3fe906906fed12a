/*
 * Handles the dry-clean price reply. On a parsed response with status "0", it stores the volist
 * price in the activity's remark field. When the shuoming text is non-empty, it shows that text in
 * the notice view.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.TypePriceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DryCleanPriceHandler extends AsyncHttpResponseHandler {

	DryCleanPriceHandler(DryCleanActivity activity) {
		this.activity = activity;
	}

	final DryCleanActivity activity;

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.debug("--2干洗 价格类别--", content);
		TypePriceResponseEntity response = TypePriceResponseEntity
				.getIntance(content);
		if (response != null) {
			if ("0".equals(response.getStatus())) {

				activity.remark = response.getVolist().getPrice();

				// An empty shuoming keeps whatever notice text is already shown.
				if (!response.getVolist().getShuoming().equals("")) {
					activity.noticeText.setText(response.getVolist()
							.getShuoming());
				}
			}
		}
	}
}
