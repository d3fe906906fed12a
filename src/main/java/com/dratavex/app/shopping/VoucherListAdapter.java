/*
 * Row adapter for the voucher list. It lets the activity bind each voucher, then shows the bottom
 * text only on the last row.
 */
package com.dratavex.app.shopping;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.TescoVoucherEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

//适配器
	class VoucherListAdapter extends BaseListAdapter<TescoVoucherEntity> {
		final TescoVoucherListActivity	activity;

		VoucherListAdapter(final TescoVoucherListActivity activity,
				final int resourceId, final List<TescoVoucherEntity> datas) {
			super(resourceId, datas);
			this.activity = activity;
		}

		@Override
		public void convert(final CommonViewHolder holder,
				final TescoVoucherEntity entity, final int position) {
			// Field binding lives in the activity, so this adapter handles only the footer.
			activity.bindVoucherItem(holder, entity);
			// The last row is found from layoutManager.getItemCount(). Other rows hide tv_bottom
			// explicitly, so a reused row does not keep it.
			if (activity.layoutManager.getItemCount() - 1 == position) {
				holder.setVisible(R.id.tv_bottom, true);
			} else {
				holder.setVisible(R.id.tv_bottom, false);
			}
		}
	}
