/*
 * Builds the summary footer of a shop order. It inflates a layout into itself, totals the item
 * quantities, shows the freight line unless freight is zero, and writes an HTML-coloured total.
 * The total adds points when the order has a score. setFreightPayChange later rewrites the freight
 * line and the total when the delivery choice changes, using the order and views kept by the
 * constructor.
 */
package com.dratavex.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BoughtInOrderEntity;
import com.dratavex.entity.StoreInOrderEntity;
import com.dratavex.utils.CommonUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 店铺精品购买订单底部统计信息
 */
public class BoughtInfoBottom extends RelativeLayout {
	private StoreInOrderEntity order;

	private TextView totalNumView;
	private TextView freightView;
	private TextView payView;
	private List<BoughtInOrderEntity> orderItems;
	private DecimalFormat priceFormat;
	private String yuanUnit;
	private Context context;

	public BoughtInfoBottom(Context context, StoreInOrderEntity order) {
		super(context);
		this.context = context;
		// Any exception, such as a non-numeric num, stops setup at that point and is only printed,
		// leaving the later views unfilled.
		try {
			priceFormat = CommonUtils.getDecimalFormat();
			this.order = order;
			this.yuanUnit = context.getString(R.string.yuan);
			LayoutInflater.from(getContext()).inflate(R.layout.item_statistics, this);
			totalNumView = (TextView) findViewById(R.id.textView_totalNum);
			freightView = (TextView) findViewById(R.id.textView_totalFreightCharge);
			payView = (TextView) findViewById(R.id.textView_totalPay);

			orderItems = order.getList();

			int totalNum = 0;
			//总数
			for (int i = 0; i < orderItems.size(); i++) {
				// Quantities arrive as strings: items with num "2" and "3" give a total of 5.
				totalNum += Integer.parseInt(orderItems.get(i).getNum());

			}
			totalNumView.setText(String.format(context.getResources().getString(R.string.total_num), totalNum));
			//运费为0时隐藏

			if ("0".equals(order.getFreight()) || "0.0".equals(order.getFreight()) || "0.00".equals(order.getFreight())) {
				// Only the exact strings "0", "0.0" and "0.00" count as no freight and hide the
				// line.
				freightView.setVisibility(View.GONE);
			} else {
				freightView.setVisibility(View.VISIBLE);
				freightView.setText("邮费:" + context.getString(R.string.yuan) + order.getFreight());
			}

			String total = "";

			//合计：积分或金额
			if ("0".equals(order.getBuy_score()) || "0.0".equals(order.getBuy_score()) || "0.00".equals(order.getBuy_score())) {
				// A score in those same three zero spellings shows money only. Otherwise, for
				// example, score 100 with payprice 9.9 reads as 100积分+ ￥9.9.
				total = "合计 <font color='#ff5a5f'> ￥" + order.getPayprice() + "</font>";
			} else {
				total = "合计 <font color='#ff5a5f'> " + order.getBuy_score() + "积分+ ￥" + order.getPayprice() + "</font>";
			}
			payView.setText(Html.fromHtml(total));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 切换配送方式时更改运费和付款金额
	 * @param isDelivery 是否为配送，true为配送false为不配送
	 */
	public void setFreightPayChange(boolean isDelivery) {
		String freightCharge = "";
		// Empty when the score is zero in any of the three spellings, so the total then shows
		// money only.
		String scorePart = ("0".equals(order.getBuy_score()) || "0.0".equals(order.getBuy_score()) || "0.00".equals(order.getBuy_score())) ? "" : order.getBuy_score() + "积分+ ";
		// Delivery shows payprice and the freight line, while pickup shows price and hides
		// freight. Both branches keep the score part that the constructor may have shown.
		if (isDelivery) {
			if ("0".equals(order.getFreight()) || "0.0".equals(order.getFreight()) || "0.00".equals(order.getFreight())) {
				freightView.setVisibility(View.GONE);
			} else {
				freightView.setVisibility(View.VISIBLE);
				freightView.setText("邮费:" + context.getString(R.string.yuan) + order.getFreight());
			}
			freightCharge = "合计 <font color='#ff5a5f'> " + scorePart + "￥" + order.getPayprice() + "</font>";
			payView.setText(Html.fromHtml(freightCharge));
		} else {
			freightView.setVisibility(View.GONE);
			freightCharge = "合计 <font color='#ff5a5f'> " + scorePart + "￥" + order.getPrice() + "</font>";
			payView.setText(Html.fromHtml(freightCharge));
		}
	}
}
