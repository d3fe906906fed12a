/*
 * Supplies sticky section headers for the right goods list, with one header per product type
 * showing the type name. The header id is the numeric type id, so consecutive items of the same
 * type share one header.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreGoodsListGoodsEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

class GoodsTypeHeaderAdapter extends RecyclerStableIdAdapter<NearStoreGoodsListGoodsEntity> {
    final NearStoreGoodsListActivity activity;

    GoodsTypeHeaderAdapter(NearStoreGoodsListActivity activity, List<NearStoreGoodsListGoodsEntity> data, int headerLayoutId) {
        super(data, headerLayoutId);
        this.activity = activity;
    }

    @Override
    public long getHeaderId(int position) {// items of the same type share one header
        // The id is read from activity.rightGoods rather than the adapter's own data, so the two
        // lists must have matching indexes. A type_id that is not a number throws
        // NumberFormatException here.
        return Long.parseLong(activity.rightGoods.get(position).getType_id());
    }

    @Override
    public void convert(CommonViewHolder viewHolder, NearStoreGoodsListGoodsEntity item, int position) {
        viewHolder.setText2(R.id.tv_name, item.getType());
    }
}
