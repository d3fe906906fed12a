/*
 * Binds the left category column of the goods list. Each row shows a type name and passes its
 * position as a tag to the activity's click handler. The item's selected flag decides the row's
 * look, so the activity must update those flags and refresh the adapter to move the highlight.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreGoodsListLeftGoodsEnity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class LeftGoodsAdapter extends BaseListAdapter<NearStoreGoodsListLeftGoodsEnity> {
    final NearStoreGoodsListActivity activity;

    LeftGoodsAdapter(NearStoreGoodsListActivity activity, int layoutId, List<NearStoreGoodsListLeftGoodsEnity> data) {
        super(layoutId, data);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, NearStoreGoodsListLeftGoodsEnity item, int position) {
        // The click handler learns which category was tapped from the row position stored as the
        // tag.
        viewHolder.setText2(R.id.tv_name, item.getType()).setOnClickListener2(R.id.rl_parent, activity).setTag2(R.id.rl_parent, position);
        // A selected row gets a white background and no right-hand line; every other row is gray
        // and shows the line.
        if (item.isSelected()) {
            viewHolder.setBackgroundRes(R.id.rl_parent, R.color.white).setVisible(R.id.view_right_line, false);
        } else {
            viewHolder.setBackgroundRes(R.id.rl_parent, R.color.gray).setVisible(R.id.view_right_line, true);
        }
    }
}
