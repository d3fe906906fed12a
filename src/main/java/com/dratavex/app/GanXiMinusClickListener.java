/*
 * Handles the minus button for one child row of the GanXi service list: it lowers the stored count
 * by one, never below zero, shows it, broadcasts the change, then re-sums the group and updates
 * the group's count view.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class GanXiMinusClickListener implements android.view.View.OnClickListener {
	final GanXiActivity.ServiceAdapter adapter;
	final int groupPosition;
	final int childPosition;
	final TextView countView;
	
	GanXiMinusClickListener(GanXiActivity.ServiceAdapter adapter, int groupPosition, int childPosition, TextView countView) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.countView = countView;
	}

	@Override
	public void onClick(View v) {
		String cntStr = adapter.counts.get(groupPosition)
                .get(childPosition).get("num");
        // At zero the count stays 0 and nothing is stored, broadcast or re-summed; e.g. "1"
        // becomes 0 on one click and stays 0 on the next.
        if (Integer.parseInt(cntStr) == 0) {
            countView.setText("0");
        } else {
            int j = Integer.parseInt(cntStr) - 1;
            Map<String, String> map = new HashMap<String, String>();
            map.put("num", j + "");
            adapter.counts.get(groupPosition).set(childPosition, map);
            countView.setText(j + "");
            
            Intent intent = new Intent("com.dratavex.service.update.number.ganxi");
            intent.putExtra("num", j);
            // "jian" marks a decrease, where the add listener sends "jia", so receivers of this
            // action can tell the two apart.
            intent.putExtra("type", "jian");
            intent.putExtra("groupPosition", groupPosition);
            intent.putExtra("childPosition", childPosition);
            adapter.activity.sendBroadcast(intent);
            
            int totalCnt = 0;
            // The total comes from the activity's countData for this group, summing each row's
            // "num" string.
            for (int i = 0; i < adapter.activity.countData.get(groupPosition).size(); i++) {
				String strCnt = adapter.activity.countData.get(groupPosition).get(i).get("num");
				totalCnt += Integer.parseInt(strCnt);
			}
            adapter.activity.logger.log("total cnt:" + totalCnt);
            TextView cntView = (TextView) adapter.activity.listView.findViewWithTag("edCount" + groupPosition);
            if (cntView != null) {
    			cntView.setText(totalCnt + "");
    		}
        }
	}
}
