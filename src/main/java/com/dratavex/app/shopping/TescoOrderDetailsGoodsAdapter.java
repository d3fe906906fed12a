/*
 * Binds each goods line on the order details screen: name, price with the activity's currency
 * unit, count and thumbnail. It also sets the refund status text, a review button, the first SKU
 * value and the group-buy icon. Click handling for the review button and status text goes to the
 * activity, with the goods entity as the view tag.
 */
package com.dratavex.app.shopping;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoOrderDetailsGoodsEntiy;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.adapter.BaseListAdapter;
import com.dratavex.utils.adapter.ListViewHolder;

import java.util.List;

// 订单详情商品适配器
class TescoOrderDetailsGoodsAdapter extends BaseListAdapter<TescoOrderDetailsGoodsEntiy> {

	final TescoOrderDetailsActivity	activity;

	TescoOrderDetailsGoodsAdapter(final TescoOrderDetailsActivity activity, final Context context, final List cs,
			final int resource) {
		super(context, cs, resource);
		this.activity = activity;
	}

	@Override
	public void convert(final ListViewHolder holder, final TescoOrderDetailsGoodsEntiy item) {
		holder.setText2(R.id.tv_shopInfo, item.getGoods_name());
		holder.setText2(R.id.tv_shopPrice, activity.currencyUnit + item.getPrice());
		holder.setText2(R.id.tv_shopNum, "x" + item.getNum());
		// The thumbnail path is appended to the server image base URL.
		holder.setImageUrl(R.id.iv_shopIcon, UrlData.SERVER_IMAGE_URL + item.getThumbnail_url());
		// The review button shows only when the goods are not yet reviewed (is_cmt is not "1") and
		// the order status is "3". Both values must be non-null.
		if (!item.getIs_cmt().equals("1") && activity.orderEntity.getStatus().equals("3")) {
			holder.setVisible(R.id.bt_review, true);
			holder.setOnClickListener2(R.id.bt_review, activity);
			// The tag tells the activity which goods the tapped review button belongs to.
			holder.setTag2(R.id.bt_review, item);
		} else {
			// Hidden explicitly, so a reused row that once showed the button does not keep it.
			holder.getView(R.id.bt_review).setVisibility(View.GONE);
		}
		final TextView tv_status = (TextView) holder.getView(R.id.tv_status);
		final String status = item.getStatus();
		activity.updateRefundStatus(status, tv_status);
		// The status view carries the goods entity, so the activity's click handler knows which
		// line was tapped.
		tv_status.setTag(item);
		tv_status.setOnClickListener(activity);

		final ImageView vt_is_gou = (ImageView) holder.getView(R.id.iv_is_gou);
		final String buy_type = item.getBuy_type();
		String sku_value = item.getSku_value();
		// Only the first SKU value is kept. "Red,XL" is cut at the ASCII comma and "Red，XL" at the
		// full-width comma, giving "Red" in both cases. sku_value must be non-null.
		if (sku_value.contains(",")) {
			sku_value = sku_value.substring(0, sku_value.indexOf(","));
		}
		if (sku_value.contains("，")) {
			sku_value = sku_value.substring(0, sku_value.indexOf("，"));
		}
		final TextView tv_good_type = (TextView) holder.getView(R.id.tv_good_type);
		tv_good_type.setText(sku_value);
		// The icon shows only for buy_type "1". buy_type must be non-null.
		if (buy_type.equals("1")) {
			vt_is_gou.setVisibility(View.VISIBLE);
		} else {
			vt_is_gou.setVisibility(View.GONE);
		}
	}
}
