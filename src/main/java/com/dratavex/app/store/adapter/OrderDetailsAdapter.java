/*
 * Binds the rows of the order-details list, taking the order from the shared StoreOrderDetailsView
 * and the view type from the holder. Type 0 fills in consignee, timestamps and shop name. Every
 * other row shows one goods item with name, sku, quantity, price and image. Type 2, the last row,
 * also fills in the delivery cost, the discount lines, the buyer's remark and the totals.
 */
package com.dratavex.app.store.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreOrderDetailsGoodsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.ItemAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.ItemTypeSupport;

import java.util.List;

class OrderDetailsAdapter extends ItemAdapter<NearStoreOrderDetailsGoodsEntity> {
	final StoreOrderDetailsView orderDetailsView;

	OrderDetailsAdapter(StoreOrderDetailsView orderDetailsView, List<NearStoreOrderDetailsGoodsEntity> resultList, ItemTypeSupport supprot) {
		super(resultList, supprot);
		this.orderDetailsView = orderDetailsView;
	}

	@Override
	public void convert(CommonViewHolder mHolder, NearStoreOrderDetailsGoodsEntity goods, int position) {
		// In the header row the item `goods` is the null placeholder, so all data here comes from
		// `order`.
		if (mHolder.getItemViewType() == 0) { // 头部
			mHolder.setText2(R.id.tv_consignee_name, orderDetailsView.order.getUser_name()).setText2(R.id.tv_consignee_phone, orderDetailsView.order.getPhone()).setText2(R.id.tv_consignee_address, orderDetailsView.order.getAddress());
			String orders_time = orderDetailsView.order.getCreate_time();
			String pay_time = orderDetailsView.order.getPaytime();
			String start_send_time = orderDetailsView.order.getDelivery_time();
			String delivery_time = orderDetailsView.order.getReceive_time();

			// A blank or "0" timestamp means that step has not happened, so its text and container
			// are left as the layout has them. Other values are parsed as longs and throw
			// NumberFormatException if they are not numeric.
			if (!CommonUtils.isBlank(orders_time) && !orders_time.equals("0")) {
				mHolder.setText2(R.id.tv_orders_time, DateUtils2.formatDateTime(Long.parseLong(orders_time)));
			}
			if (!CommonUtils.isBlank(pay_time) && !pay_time.equals("0")) {
				mHolder.setText2(R.id.tv_pay_time, DateUtils2.formatDateTime(Long.parseLong(pay_time)));
				mHolder.setVisible(R.id.ll_pay_time, true);
			}
			if (!CommonUtils.isBlank(start_send_time) && !start_send_time.equals("0")) {
				mHolder.setText2(R.id.tv_start_send, DateUtils2.formatDateTime(Long.parseLong(start_send_time)));
				mHolder.setVisible(R.id.ll_start_send, true);
			}
			if (!CommonUtils.isBlank(delivery_time) && !delivery_time.equals("0")) {
				mHolder.setText2(R.id.tv_delivery_time, DateUtils2.formatDateTime(Long.parseLong(delivery_time)));
				mHolder.setVisible(R.id.ll_delivery_time, true);
			}

			mHolder.setText2(R.id.tv_shop_name, orderDetailsView.order.getMerchant_name());

		} else {
			mHolder.setText2(R.id.tv_des, goods.getGoods_name()).setText2(R.id.tv_good_type, goods.getSku()).setText2(R.id.tv_num, "x" + goods.getNum()).setText2(R.id.tv_price, orderDetailsView.currencyUnit + goods.getPrice()).setTextColor2(R.id.tv_price, ContextCompat.getColor(orderDetailsView.context, R.color.common_red)).setImageUrlWithLoader(R.drawable.default_icon_1, R.id.imageView_bought, UrlData.SERVER_IMAGE_URL + goods.getThumbnail_url());

			if (mHolder.getItemViewType() == 2) { // 带底部的最后一个商品
				String expressage = orderDetailsView.order.getFreight();
				String first_one = orderDetailsView.order.getFrist_prefer();
				String full_subtract = orderDetailsView.order.getFull_prefer();
				String full_send = orderDetailsView.order.getPresent_prefer();

				// For self-pickup orders the fee column is hidden and a pickup label replaces the
				// delivery cost.
				if (orderDetailsView.order.isTakeTheir()) {
					mHolder.setVisible(R.id.tv_expressage, false);
					mHolder.setTextRes(R.id.tv_postage, R.string.visit_take_their);
				} else {
					if (!CommonUtils.isBlank(expressage)) {
						// Drops the first character, splits on every character that is not a digit
						// or a dot and takes the last piece as the amount. Example: "F10 off 6.5"
						// gives "6.5". If no digit or dot follows the first character, split
						// returns an empty array and nothing is set.
						String[] values = expressage.substring(1).split("[^\\d\\.]");
						if (values.length != 0) {
							String pay = values[values.length - 1];
							String postage = orderDetailsView.context.getString(R.string.delivery_cost) + " <font color='#ff5a5f'> " + orderDetailsView.currencyUnit + pay + " </font> ";
							((TextView) mHolder.getView(R.id.tv_postage)).setText(Html.fromHtml(postage));
						}
					}
					mHolder.setVisible(R.id.tv_expressage, true);
				}

				// The divider and the discount block start hidden; each discount that is present
				// turns them back on.
				mHolder.setVisible(R.id.view_line, false);
				mHolder.setVisible(R.id.ll_favorable_parent, false);
				if (!CommonUtils.isBlank(full_subtract)) {
					String[] values = full_subtract.substring(1).split("[^\\d\\.]");
					if (values.length != 0) {
						mHolder.setVisible(R.id.rl_full_subtract, true);
						mHolder.setText2(R.id.tv_full_subtract, full_subtract);
						mHolder.setText2(R.id.tv_subtract_money, "-" + orderDetailsView.currencyUnit + values[values.length - 1]);
						mHolder.setVisible(R.id.view_line, true);
						mHolder.setVisible(R.id.ll_favorable_parent, true);
					}
				}
				// The free-gift text is shown exactly as given, with no amount parsed from it.
				if (!CommonUtils.isBlank(full_send)) {
					mHolder.setVisible(R.id.rl_full_present, true);
					mHolder.setText2(R.id.tv_full_present, full_send);
					mHolder.setVisible(R.id.view_line, true);
					mHolder.setVisible(R.id.ll_favorable_parent, true);
				}
				if (!CommonUtils.isBlank(first_one)) {
					String[] values = first_one.substring(1).split("[^\\d\\.]");
					if (values.length != 0) {
						mHolder.setVisible(R.id.rl_first_one, true);
						mHolder.setText2(R.id.tv_first_one, first_one);
						mHolder.setText2(R.id.tv_first_one_money, "-" + orderDetailsView.currencyUnit + values[values.length - 1]);
						mHolder.setVisible(R.id.view_line, true);
						mHolder.setVisible(R.id.ll_favorable_parent, true);
					}
				}

				// A remark fills the message box; a blank remark hides the whole buyer-message
				// row.
				String remarks = orderDetailsView.order.getMark();
				if (!CommonUtils.isBlank(remarks)) {
					((EditText) mHolder.getView(R.id.et_message)).setText(remarks);
				} else {
					mHolder.setVisible(R.id.rl_buyer_message, false);
				}
				mHolder.setText2(R.id.tv_good_number, orderDetailsView.context.getString(R.string.total_num, "" + orderDetailsView.order.getGoods_count()));
				mHolder.setText2(R.id.tv_good_money, orderDetailsView.currencyUnit + orderDetailsView.order.getPayprice());
			}
		}
	}
}
