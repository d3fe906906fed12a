/*
 * Order summary row inflated from item_statistics. The constructor totals the item quantities,
 * shows the freight line only when freight is nonzero, and writes a red HTML total of score plus
 * payprice. setFreightPayChange later rewrites the freight line and the total for a payment
 * choice, using the same order and views. All the constructor's work sits in one try block, so a
 * failure part way leaves the remaining views without text instead of throwing.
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

public class OrderStatisticsView extends RelativeLayout {

	private TextView totalNumView, freightView, payView;
	private StoreInOrderEntity order;
	private List<BoughtInOrderEntity> boughtItems;
	private Context appContext;
	private String currencyUnit;
	private DecimalFormat decimalFormat;

	public OrderStatisticsView(Context context, StoreInOrderEntity order) {
		super(context);
		this.appContext = context;
		try {
			decimalFormat = CommonUtils.getDecimalFormat();
			this.order = order;
			currencyUnit = appContext.getString(R.string.yuan);
			LayoutInflater.from(getContext()).inflate(R.layout.item_statistics, this);
			totalNumView = (TextView) findViewById(R.id.textView_totalNum);
			freightView = (TextView) findViewById(R.id.textView_totalFreightCharge);
			payView = (TextView) findViewById(R.id.textView_totalPay);


			// Each item's num is a decimal string, so nums "2" and "3" give 5. A non-numeric num
			// throws NumberFormatException, which is caught below and skips every step after it.
			int totalNum = 0;
			boughtItems = order.getList();
			for (int i = 0; i < boughtItems.size(); i++) {
				totalNum += Integer.parseInt(boughtItems.get(i).getNum());
			}

			// String.format puts totalNum into the total_num resource's placeholder.
			totalNumView.setText(String.format(appContext.getResources().getString(R.string.total_num), totalNum));

			// Zero freight is recognised only as the literal strings "0", "0.0" and "0.00"; any
			// other spelling, such as "0.000" or null, counts as nonzero and is shown.
			if (!"0".equals(order.getFreight()) && !"0.0".equals(order.getFreight())
					&& !"0.00".equals(order.getFreight())) {
				freightView.setVisibility(View.VISIBLE);
				freightView.setText("邮费:" + appContext.getString(R.string.yuan) + order.getFreight());
			} else {
				freightView.setVisibility(View.GONE);
			}

			// The same string test applies to buy_score: a nonzero score goes before the price, so
			// score 100 with payprice 9.9 reads 100积分+ ￥9.9.
			if (!"0".equals(order.getBuy_score())&& !"0.0".equals(order.getBuy_score())&& !"0.00".equals(order.getBuy_score())) {
				payView.setText(Html.fromHtml("合计 <font color='#ff5a5f'> "+order.getBuy_score()+"积分+ ￥"+order.getPayprice()+"</font>"));
			} else {
				payView.setText(Html.fromHtml("合计 <font color='#ff5a5f'> ￥"+order.getPayprice()+"</font>"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置支付方式的价格变更
	 */
	public void setFreightPayChange(boolean change) {
		// true shows payprice and the freight line; false hides freight and shows price. Both keep
		// the score part the constructor shows. This reads order and the views, so it needs the
		// constructor to have succeeded.
		String score = !"0".equals(order.getBuy_score())&& !"0.0".equals(order.getBuy_score())&& !"0.00".equals(order.getBuy_score()) ? order.getBuy_score()+"积分+ " : "";
		if (change) {
			if (!"0".equals(order.getFreight()) && !"0.0".equals(order.getFreight())
					&& !"0.00".equals(order.getFreight())) {
				freightView.setVisibility(View.VISIBLE);
				freightView.setText("邮费:" + appContext.getString(R.string.yuan) + order.getFreight());
			} else {
				freightView.setVisibility(View.GONE);
			}
			// The true branch totals payprice, while the false branch below totals price and hides
			// freight whatever its value.
			String text = "合计 <font color='#ff5a5f'> " + score + "￥" + order.getPayprice() + "</font>";
			payView.setText(Html.fromHtml(text));
		} else {
			freightView.setVisibility(View.GONE);
			String text = "合计 <font color='#ff5a5f'> " + score + "￥" + order.getPrice() + "</font>";
			payView.setText(Html.fromHtml(text));
		}
	}
}
