/*
 * Binds the order-detail screen's service rows: the service name, "x" plus the count, and the
 * total price.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class OrderDetailChildAdapter extends BaseListAdapter<ChildListEntity> {
    final LifeStewardOrderDetailsActivity activity;

    OrderDetailChildAdapter(LifeStewardOrderDetailsActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, ChildListEntity item, int position) {
        holder.setText2(R.id.tv_type, item.getServe_name());
        holder.setText2(R.id.tv_num, "x" + item.getNum());
        // The currency sign here is a fixed ￥ rather than read from the activity, so a total of 35
        // shows as ￥35.
        holder.setText2(R.id.tv_price, "￥" + item.getAll_price());
    }
}
