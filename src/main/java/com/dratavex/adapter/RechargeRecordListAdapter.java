/*
 * Shows recharge records in a list, one item_recharge_record row per entry. Rows are recycled
 * through a ViewHolder kept in the view tag. textViewName shows the recharge type,
 * textViewPhoneNum the price, textViewAddress the success time formatted as MM-dd HH:mm, and
 * textViewRechargeState a fixed success label.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.RechargeRecordEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.TimeUtil;

import java.util.List;

public class RechargeRecordListAdapter extends BaseAdapter  {
	private CommonLog commonLog = LogFactory.createLog();
	private ListView listView;
	private Context context;
	/**
	 * Kept by reference and must not be null, since getCount calls size() on it directly.
	 */
	private List<RechargeRecordEntity> shippingAddressEntityList; /* 记录信息列表 */ 

	public RechargeRecordListAdapter(Context context, ListView listView, List<RechargeRecordEntity> shippingAddressEntityList) {
		this.listView = listView;
		this.context = context;
		this.shippingAddressEntityList = shippingAddressEntityList;
	}
	
	@Override
	public int getCount() {
		return shippingAddressEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every position, so callers must index their
		// own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the root's layout_ attributes are not applied against
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, null);
			viewHolder.textViewName= (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.textViewPhoneNum = (TextView) convertView.findViewById(R.id.textView_phoneNum);
			viewHolder.textViewAddress = (TextView) convertView.findViewById(R.id.textView_address);
			viewHolder.textViewRechargeState = (TextView) convertView.findViewById(R.id.textView_rechargeState);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		RechargeRecordEntity rechargeRecordEntity = shippingAddressEntityList.get(position);
		viewHolder.textViewName.setText(rechargeRecordEntity.getRecharge_type());
		viewHolder.textViewPhoneNum.setText(rechargeRecordEntity.getPrice());
		// successdate must be a decimal epoch-millisecond string; Long.valueOf throws
		// NumberFormatException for other text, and the result is unboxed for millToTime.
		viewHolder.textViewAddress.setText(TimeUtil.millToTime(Long.valueOf(rechargeRecordEntity.getSuccessdate()), System.currentTimeMillis(), "MM-dd HH:mm"));
		// Every row shows the same success label whatever the entity holds.
		viewHolder.textViewRechargeState.setText("交易成功");
		return convertView;
	}

	static class ViewHolder {
		TextView textViewName;
		TextView textViewPhoneNum;
		TextView textViewAddress;
		TextView textViewRechargeState;
	}
	
}
