/*
 * Binds each child line of an order, its service name and quantity, into a TextView whose click is
 * handled by OrderListAdapter.onClick.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.ChildListEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderListEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class ChildItemAdapter extends BaseListAdapter<ChildListEntity> {
    final OrderListAdapter parent;
    final LifeStewardOrderListEntity entity;

    ChildItemAdapter(OrderListAdapter outer, int layoutId, List data, LifeStewardOrderListEntity entity) {
        super(layoutId,data);
        this.parent = outer;
        this.entity = entity;
    }
    @Override
    public void convert(CommonViewHolder holder, ChildListEntity entity, int position) {
        TextView itemView = (TextView) holder.getView(R.id.text);
        itemView.setOnClickListener(parent);
        // Tags the parent order, not the child item, because the R.id.text branch of
        // OrderListAdapter.onClick reads the tag as the order whose details it opens.
        itemView.setTag(this.entity);
        // For example, a child with name Cleaning and num 2 shows "Cleaning  x2".
        String itemValue = entity.getServe_name() + "  x" + entity.getNum();
        itemView.setText(itemValue);
    }
}
