/*
 * Raises one child item's count in the QingXi expandable list. The new value is stored as a fresh
 * "num" map in adapter.childCounts and shown in the row. An update-number broadcast carries the
 * value, type "jia" and both positions. The group total is recomputed and written into the view
 * tagged "edCount"+groupPosition when one exists.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class CountIncrementListener implements View.OnClickListener {
	final QingXiActivity.QingXiAdapter adapter;
	final int groupPosition;
	final int childPosition;
	final TextView countView;
	CountIncrementListener(QingXiActivity.QingXiAdapter adapter,int groupPosition,int childPosition,TextView countView){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.countView = countView;
	}
	@Override
	public void onClick(View v) {
		// No upper limit is checked: "3" is stored back as "4". The stored value must be a decimal
		// integer string, or parseInt throws NumberFormatException.
		int c = Integer.parseInt(adapter.childCounts.get(groupPosition).get(childPosition).get("num")) + 1;
		Map<String, String> countMap = new HashMap<String, String>();
		countMap.put("num", c + "");
		adapter.childCounts.get(groupPosition).set(childPosition, countMap);
		countView.setText(c+"");
		Intent it = new Intent("com.dratavex.service.update.number");
		it.putExtra("num", c); // 更新后的数量
		it.putExtra("type", "jia");
		it.putExtra("groupPosition", groupPosition);
		it.putExtra("childPosition", childPosition);
		adapter.activity.sendBroadcast(it);
		int total = 0;
		// The group total is summed from the activity's counts (numberData).
		for (int m = 0; m< adapter.activity.childData.get(groupPosition).size();m++){
			// Example: numberData counts of 2, 0 and 4 in this group give a total of 6.
			total += Integer.parseInt(adapter.activity.numberData.get(groupPosition).get(m).get("num"));
		}
		adapter.activity.logger.debug("total cnt:"+total);
		TextView edCount = (TextView) adapter.activity.expandableListView.findViewWithTag("edCount"+groupPosition);
		if (edCount != null) {
			edCount.setText(total+"");
		}
	}
}
