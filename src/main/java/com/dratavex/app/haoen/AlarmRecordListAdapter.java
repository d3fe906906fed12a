/*
 * Sticky-header adapter for the alarm record list: rows whose records share a group index share
 * one header id, and each bound item shows only its date in tv_name.
 */
package com.dratavex.app.haoen;

import com.dratavex.R;
import com.dratavex.app.haoen.entity.AlarmRecordEntity;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;

import java.util.List;

class AlarmRecordListAdapter extends RecyclerStableIdAdapter<AlarmRecordEntity> {
  final HaoEnAlarmListRecordActivity activity;

  AlarmRecordListAdapter(HaoEnAlarmListRecordActivity activity, List<AlarmRecordEntity> mList,
      int itemView) {
    super(mList, itemView);
    this.activity = activity;
  }

  @Override
  public long getHeaderId(int position) {
    // The header id is read from the activity's rightItems, not from this adapter's own list. The
    // two lists must therefore match in length and order, or a position past the end of rightItems
    // throws IndexOutOfBoundsException.
    return activity.rightItems.get(position).getGroupIndex();
  }

  @Override
  public void convert(CommonViewHolder holder, AlarmRecordEntity item, int position) {
    holder.setText2(R.id.tv_name, item.getDate());
  }
}
