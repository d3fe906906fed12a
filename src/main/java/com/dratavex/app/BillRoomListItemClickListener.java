/*
 * Opens BillPaymentzActivity for the tapped room and passes the activity's title and the room
 * entity as extras.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.utils.Logger2;

class BillRoomListItemClickListener implements AdapterView.OnItemClickListener {

	final BillRoomListActivity activity;

	BillRoomListItemClickListener(BillRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带一个头部视图，位置减一对应数据下标
		if (position - 1 >= 0 && position - 1 < activity.roomList.size()
				&& activity.roomList.size() + 1 != position) {
			// The guard skips position 0 and anything past the last room. For example, with 3
			// rooms, positions 1 to 3 map to indexes 0 to 2, and position 4 is ignored.
			BillRoomListEntity enty = activity.roomList.get(position - 1);
			Logger2.debugLog("building---------------" + enty.getBalcony());
			Intent intent = new Intent(activity, BillPaymentzActivity.class);
			intent.putExtra("title", activity.title);
			intent.putExtra("entity", enty);
			activity.startActivity(intent);
		}

	}

}
