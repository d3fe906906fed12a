/*
 * Binds one alarm record row: the time label comes from the record's alarm time, parsed as a long
 * and formatted by DateUtils2.formatClock. The status label and its colour are chosen from the
 * record's type code: red for abnormal events such as offline, low voltage or emergency alarm, and
 * the common text colour for normal ones. Colours are resolved through activity.activity as the
 * context.
 */
package com.dratavex.app.haoen;

import android.support.v4.content.ContextCompat;

import com.dratavex.R;
import com.dratavex.app.haoen.entity.AlarmRecordEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.List;

class AlarmRecordAdapter extends BaseListAdapter<AlarmRecordEntity> {
  final HaoEnAlarmListRecordActivity activity;

  AlarmRecordAdapter(HaoEnAlarmListRecordActivity activity, int item_right_recycler,
      List<AlarmRecordEntity> rightItems) {
    super(item_right_recycler, rightItems);
    this.activity = activity;
  }

  @Override
  public void convert(CommonViewHolder holder, AlarmRecordEntity item, int position) {
    // getAlarmTime must hold a numeric string, because Long.valueOf throws NumberFormatException
    // on anything else and also fails on null, which stops binding of this row.
    holder.setText2(R.id.tv_time,DateUtils2.formatClock(Long.valueOf(item.getAlarmTime())));
    // The type must be non-null, since switching on a null String throws NullPointerException.
    // Codes come in pairs where the one ending in 1 is the abnormal state shown in red and its
    // partner ending in 0 is normal: for example "31" shows 电压不足 (low voltage) in red, while "30"
    // shows 电压正常 in the normal colour. A type not listed matches no case and sets neither text nor
    // colour on tv_alarm.
    switch (item.getType()) {
      case "40":
        holder.setText2(R.id.tv_alarm,"上线");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "41":
        holder.setText2(R.id.tv_alarm,"下线");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;

      case "31":
        holder.setText2(R.id.tv_alarm,"电压不足");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;
      case "30":
        holder.setText2(R.id.tv_alarm,"电压正常");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;

      case "20":
        holder.setText2(R.id.tv_alarm,"防拆/移动正常");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "21":
        holder.setText2(R.id.tv_alarm,"防拆/移动异常");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;

      case "10":
        holder.setText2(R.id.tv_alarm,"阀值正常");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "11":
        holder.setText2(R.id.tv_alarm,"阀值报警");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;

      case "0":
        holder.setText2(R.id.tv_alarm,"未定义事件");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;

      // The 10000 range holds the three arm modes (away, at home, disarm), all in the normal
      // colour.
      case "10000":
        holder.setText2(R.id.tv_alarm,"外出布防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "10001":
        holder.setText2(R.id.tv_alarm,"在家布防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "10002":
        holder.setText2(R.id.tv_alarm,"撤防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;

      // The 20000 range repeats those modes at 20001 to 20003 and uses 20000 for back to normal.
      // 20004 (emergency alarm) and 20005 (arming failed) are shown in red.
      case "20000":
        holder.setText2(R.id.tv_alarm,"恢复正常");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "20001":
        holder.setText2(R.id.tv_alarm,"外出布防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "20002":
        holder.setText2(R.id.tv_alarm,"在家布防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "20003":
        holder.setText2(R.id.tv_alarm,"撤防");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_text));
        break;
      case "20004":
        holder.setText2(R.id.tv_alarm,"紧急报警");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;
      case "20005":
        holder.setText2(R.id.tv_alarm,"布防失败");
        holder.setTextColor2(R.id.tv_alarm, ContextCompat.getColor(activity.activity, R.color.common_red));
        break;
    }
  }
}
