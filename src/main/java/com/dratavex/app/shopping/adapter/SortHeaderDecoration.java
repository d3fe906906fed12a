/*
 * Supplies section headers for the category list. Each position gets a numeric header id taken
 * from the owner's shared sorts list, and the header layout is bound with the category's type
 * name.
 */
package com.dratavex.app.shopping.adapter;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.BigSortEnity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

class SortHeaderDecoration extends RecyclerStableIdAdapter<BigSortEnity> {
    final SortListManager owner;

    SortHeaderDecoration(SortListManager owner, List<BigSortEnity> sorts, int headerLayout) {
        super(sorts, headerLayout);
        this.owner = owner;
    }

    @Override
    public long getHeaderId(int position) {
        String id = owner.sorts.get(position).getId();
        // A blank id maps to -1 so that parseLong receives a number: "" gives -1 and "12" gives
        // 12. All blank-id categories therefore share header id -1, and a non-numeric id makes
        // parseLong throw NumberFormatException.
        if (CommonUtils.isBlank(id))
            id = "-1";
        return Long.parseLong(id);
    }

    @Override
    public void convert(CommonViewHolder holder, BigSortEnity entity, int position) {
        holder.setText2(R.id.tv_head_type, entity.getType_name());
    }
}
