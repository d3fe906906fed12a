/*
 * Binds the category rows of the alarm record screen. Each row shows the child entry's name, sends
 * clicks on rl_parent to the activity, and tags rl_parent with the row position.
 */
package com.dratavex.app.haoen;

import android.support.v4.content.ContextCompat;

import com.dratavex.R;
import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class DevicePartChildAdapter extends BaseListAdapter<HaoenDevicePartChildEntity> {
  final HaoEnAlarmListRecordActivity activity;

  DevicePartChildAdapter(HaoEnAlarmListRecordActivity activity, int item_child_recycler,
      List<HaoenDevicePartChildEntity> mList) {
    super(item_child_recycler, mList);
    this.activity = activity;
  }

  @Override
  public void convert(CommonViewHolder holder, HaoenDevicePartChildEntity item, int position) {
    //设置数据
    holder.setText2(R.id.tv_name, item.getName())
        .setOnClickListener2(R.id.rl_parent, activity)
        .setTag2(R.id.rl_parent, position);
    //设置是否被选中
    if (item.isSelected()) {
      // A selected row gets a white background, a hidden right divider and a red name. An
      // unselected row gets a gray background, a visible divider and the normal text colour, so
      // every rebind fully resets a recycled view.
      holder.setBackgroundRes(R.id.rl_parent, R.color.white).setVisible(R.id.view_right_line, false);
      holder.setTextColor2(R.id.tv_name, ContextCompat.getColor(activity.activity, R.color.common_red));
    } else {
      holder.setBackgroundRes(R.id.rl_parent, R.color.gray).setVisible(R.id.view_right_line, true);
      holder.setTextColor2(R.id.tv_name, ContextCompat.getColor(activity.activity, R.color.common_text));
    }
  }
}
