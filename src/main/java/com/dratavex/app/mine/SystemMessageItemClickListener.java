/*
 * Opens SystemDetailsActivity for a tapped system message, passing the entity under "DATA_KEY".
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dratavex.app.mine.entity.SystemMessageEntity;

/**
 * 系统通知列表的item点击事件，跳转到详情界面
 */
class SystemMessageItemClickListener implements OnItemClickListener {

	final SystemmessageActivity activity;

	SystemMessageItemClickListener(SystemmessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// List positions run one ahead of adapter indices, and the row at messages.size() + 1 is
		// skipped. With 5 messages, positions 1 to 5 open items 0 to 4, while position 6 opens
		// nothing.
		if (activity.messages.size() + 1 != position) {
			SystemMessageEntity msg = (SystemMessageEntity) activity.adapter.getItem(position - 1);
			if (msg != null) {
				intent = new Intent(activity.activity, SystemDetailsActivity.class);
				intent.putExtra("DATA_KEY", msg);
				activity.startActivity(intent);
			}
		}
	}

}
