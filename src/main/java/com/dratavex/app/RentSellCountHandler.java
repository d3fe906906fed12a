/*
 * Fetches the current rental and sale counts and writes them into two summary text views of
 * HouseRentSellActivity. A blank reply, a null entity or a code other than "200" leaves both views
 * unchanged.
 */
package com.dratavex.app;

import android.text.Html;

import com.dratavex.R;
import com.dratavex.entity.HouseInfoData;
import com.dratavex.entity.HouseInfoEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 租房买房当前库存数据读取
 */
class RentSellCountHandler extends AsyncHttpResponseHandler {

	private final HouseRentSellActivity activity;

	RentSellCountHandler(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		if (!CommonUtils.isBlank(content)) {
			HouseInfoEntity houseInfoEntity = JsonUtils
					.fromJson(content, HouseInfoEntity.class);
			if (houseInfoEntity != null
					&& houseInfoEntity.getCode().equals("200")) {
				HouseInfoData data = houseInfoEntity.getData();
				// Each count is wrapped in a font tag and rendered with Html.fromHtml. With
				// rental_cnt 12, the rent text shows the current_estate_have string, then 12 in
				// colour #ff5a5f, then availability_lease.
				String rent_str = activity.getString(R.string.current_estate_have)
						+ " <font color='#ff5a5f'> "
						+ data.getRental_cnt()
						+ " </font> "
						+ activity.getString(R.string.availability_lease);
				String buy_str = activity.getString(R.string.current_estate_have)
						+ " <font color='#ff5a5f'> " + data.getSell_cnt()
						+ " </font>  "
						+ activity.getString(R.string.availability_sell);
				activity.tvRentingInfo.setText(Html.fromHtml(rent_str));
				activity.tvBuyHouseInfo.setText(Html.fromHtml(buy_str));
			}
		}
	}

}
