/*
 * Handles the plus button for one child row of the GanXi service list: it raises the stored count
 * by one, shows it, broadcasts the new value with its positions, then re-sums the group and
 * updates the group's count view.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class GanXiAddClickListener implements android.view.View.OnClickListener {

	final int groupPosition;
	final int childPosition;
	final TextView countView;
	final GanXiActivity.ServiceAdapter adapter;
	
	GanXiAddClickListener(GanXiActivity.ServiceAdapter adapter, int groupPosition, int childPosition, TextView countView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View v) {
		// Counts are strings under "num"; e.g. "2" parses to 2 and becomes 3, and a non-numeric
		// string throws NumberFormatException.
		int ed = Integer.parseInt(adapter.counts.get(groupPosition).get(childPosition)
                .get("num")) + 1;
        Map<String, String> map = new HashMap<String, String>();
        map.put("num", ed + "");
        adapter.counts.get(groupPosition).set(childPosition, map);
        countView.setText(ed + "");
        
        Intent intent = new Intent("com.dratavex.service.update.number.ganxi");
        intent.putExtra("num", ed);
        intent.putExtra("type", "jia");
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        adapter.activity.sendBroadcast(intent);
        
        int totalCnt = 0;
        for (int i = 0; i < adapter.activity.countData.get(groupPosition).size(); i++) {
			String strCnt = adapter.activity.countData.get(groupPosition).get(i).get("num");
			totalCnt += Integer.parseInt(strCnt);
		}
        adapter.activity.logger.log("total cnt:" + totalCnt);
        // The group header is found by the tag "edCount" plus the group position; when no such
        // view exists in the list it is null, and the total is then only logged.
        TextView cntView = (TextView) adapter.activity.listView.findViewWithTag("edCount" + groupPosition);
        if (cntView != null) {
			cntView.setText(totalCnt + "");
		}
	}

}
