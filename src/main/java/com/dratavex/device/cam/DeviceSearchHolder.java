/*
 * Click listener that builds a fresh search dialog on each press. The dialog holds a result list
 * backed by a new SearchResultAdapter and a button that restarts the search. A main-looper Handler
 * whose DeviceSearchCallback is given that adapter receives the results. The first search starts
 * right after the dialog shows.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 局域网搜索: the dialog that searches the LAN for cameras; choosing one fills in its UID.
 */
class DeviceSearchHolder implements View.OnClickListener {
	final AddDeviceActivity activity;

	DeviceSearchHolder(AddDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddDeviceActivity.SearchResultAdapter adapter = activity.new SearchResultAdapter(activity.getLayoutInflater());
		// Main looper, so the callback runs on the UI thread, where the adapter can be changed.
		Handler handler = new Handler(Looper.getMainLooper(), new DeviceSearchCallback(this, adapter));
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		Button refresh = new Button(activity);
		refresh.setText("重新搜索");
		SearchClickListener search = new SearchClickListener(this, handler);
		refresh.setOnClickListener(search);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(refresh);
		content.addView(list);
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("搜索局域网摄像头").setView(content)
				.setNegativeButton("取消", null).create();
		// Set after create because the item listener needs the dialog.
		list.setOnItemClickListener(new DeviceItemClickListener4(this, dialog));
		dialog.show();
		search.onClick(refresh);
	}
}
