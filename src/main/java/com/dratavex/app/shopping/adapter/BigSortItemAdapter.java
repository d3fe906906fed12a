/*
 * Binds each top-level category row by filling the row's grid with that category's subcategories.
 * SortListManager builds it over the same sorts list it shares with the header adapter, and the
 * owner also supplies the context for the grid adapter.
 */
package com.dratavex.app.shopping.adapter;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.BigSortEnity;
import com.dratavex.app.shopping.entity.SmallSortEntiy;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.MyGridView;

import java.util.List;

class BigSortItemAdapter extends BaseListAdapter<BigSortEnity> {
    final SortListManager owner;

    BigSortItemAdapter(SortListManager owner, int itemLayoutResId, List<BigSortEnity> data) {
        super(itemLayoutResId, data);
        this.owner = owner;
    }

    @Override
    public void convert(CommonViewHolder holder, BigSortEnity item, int position) {
        List<SmallSortEntiy> sorts = item.getChild();
        MyGridView gvSmallSort = holder.getView(R.id.gv_small_sort);
        // A new grid adapter is built on every bind, and its constructor sets it as the grid's
        // click listener again. getChild never returns null, so a category without children shows
        // an empty grid.
        SmallSortAdapter adapter = new SmallSortAdapter(owner.context, sorts, gvSmallSort);
        gvSmallSort.setAdapter(adapter);
    }
}
