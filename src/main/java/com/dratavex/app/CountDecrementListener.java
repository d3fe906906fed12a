/*
 * Lowers one child item's count in the QingXi expandable list. The count is held as a "num" string
 * in adapter.childCounts. A new map replaces the entry, the row's text is updated, and an
 * update-number broadcast carries the new value, type "jian" and both positions. The group total
 * is then summed and written into the view tagged "edCount"+groupPosition.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class CountDecrementListener implements View.OnClickListener {
	final QingXiActivity.QingXiAdapter adapter;
	final int groupPosition;
	final int childPosition;
	final TextView countView;
	CountDecrementListener(QingXiActivity.QingXiAdapter adapter,int groupPosition,int childPosition,TextView countView){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.countView = countView;
	}
	@Override
	public void onClick(View v) {
		String cnt =adapter.childCounts.get(groupPosition).get(childPosition).get("num");
		// A count of zero stays at zero, with no broadcast and no total refresh. Example: "1"
		// becomes 0 and is broadcast; a further click only resets the text to "0".
		if (Integer.parseInt(cnt) == 0) {
			countView.setText("0");
		} else {
			int c = Integer.parseInt(cnt) - 1;
			Map<String, String> countMap = new HashMap<String, String>();
			countMap.put("num", c + "");
			// The whole entry at childPosition is replaced with a map holding only "num".
			adapter.childCounts.get(groupPosition).set(childPosition, countMap);
			countView.setText(c+"");
			Intent it = new Intent("com.dratavex.service.update.number");
			it.putExtra("num", c);// 更新后的数量
			it.putExtra("type", "jian");
			it.putExtra("groupPosition", groupPosition);
			it.putExtra("childPosition", childPosition);
			adapter.activity.sendBroadcast(it);

			int total = 0;
			// The total sums the activity's counts (numberData).
			for (int i = 0; i < adapter.activity.childData.get(groupPosition).size(); i++) {
				total += Integer.parseInt(adapter.activity.numberData.get(groupPosition).get(i).get("num"));
			}
			adapter.activity.logger.debug("total cnt:"+total);
			// findViewWithTag returns null when no view in the list carries that tag; the total is
			// then only logged.
			TextView edCount = (TextView) adapter.activity.expandableListView.findViewWithTag("edCount"+groupPosition);
			if(edCount!=null){
				edCount.setText(total+"");
			}
		}
	}
}
