/*
 * Binds store vouchers into list rows. Each row shows a claim state, an amount and a minimum-spend
 * rule. A click on the row hands the voucher to StoreVoucherClickListener. Rows read their entity
 * from activity.vouchers by position, so that list must match the adapter's data.
 */
package com.dratavex.app.shopping;

import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.StoreVoucherEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

//适配器
class StoreVoucherAdapter extends BaseListAdapter {
	/**
	 * The owning store screen. Rows read vouchers from it, and click listeners reach it through
	 * this field.
	 */
	final TescoStoreActivity	activity;

	StoreVoucherAdapter(final TescoStoreActivity activity,
			final int resoutid, final List mDatas) {
		super(resoutid, mDatas);
		this.activity = activity;
	}

	@Override
	public void convert(final CommonViewHolder holder, final Object bean,
			final int position) {
		// The divider is hidden only on the last row. Other rows set it visible again, because a
		// row view may have been hidden on an earlier bind.
		if (position == activity.vouchers.size() - 1) {
			holder.getView(R.id.v_item_division).setVisibility(View.GONE);
		} else {
			holder.getView(R.id.v_item_division).setVisibility(View.VISIBLE);
		}
		final StoreVoucherEntity entity = (StoreVoucherEntity) activity.vouchers.get(position);
		final TextView tv_state = (TextView) holder
				.getView(R.id.tv_item_voucher_state);
		final View view_bg = holder.getView(R.id.ll_item_voucher_bg);
		// 0 shows a claimable label with the valid background, and 1 shows a claimed label with
		// the invalid background. Any other value changes neither the label nor the background.
		switch (entity.getIs_get()) {
		case 0:
			tv_state.setText("立即  领取");
			view_bg.setBackgroundResource(R.drawable.store_voucher_bg_valid);
			break;
		case 1:
			tv_state.setText("已经  领取");
			view_bg.setBackgroundResource(R.drawable.store_voucher_bg_invalid);
			break;
		default:
			break;
		}
		final TextView tv_sum = (TextView) holder
				.getView(R.id.tv_item_voucher_sum);
		final TextView tv_rule = (TextView) holder
				.getView(R.id.tv_item_voucher_rule);
		
		//设置两个TextView的值
		final String sum = entity.getPrice();
		// Long amounts get a smaller font. For example, "100.00" has length 6 and gets size 18,
		// while "50.00" gets 24. The price must not be null.
		if (sum.length()>5) {
			tv_sum.setTextSize(18);
		}else {
			tv_sum.setTextSize(24);
		}
		tv_sum.setText( sum);
		
		
		// Only the part before the first dot is shown, so "99.00" becomes "99". A price with no
		// dot is shown whole.
		tv_rule.setText("满" +entity.getStart_price().split("\\.")[0]+"元使用");
		// A new listener is attached on every bind, so a reused row always acts on its current
		// voucher.
		view_bg.setOnClickListener(new StoreVoucherClickListener(this,entity,tv_state));
	}

}
