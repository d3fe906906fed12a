/*
 * Forwards a tap on a device row's event area to the adapter's DeviceClickListener, and does
 * nothing when none was given.
 */
package com.dratavex.app.home.adapter;

import android.view.View;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	
	DeviceItemClickListener(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onEventClick();
		}
	}
}
