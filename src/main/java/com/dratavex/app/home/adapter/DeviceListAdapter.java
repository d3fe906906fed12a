/*
 * Lists cameras by pairing each CameraInfo2 in deviceInfos with the CameraDevice at the same index
 * in cameras. Each row shows the snapshot, nickname, uid and status, and its event area reports
 * taps to the adapter's DeviceClickListener. Rows whose info or camera is null are blanked
 * instead.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.device.cam.CameraInfo2;
import com.dratavex.device.cam.CameraDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter{

	public List<CameraInfo2> deviceInfos;
	/**
	 * Static, so every instance shares one list and each constructor call replaces it for all of
	 * them.
	 */
	public static List<CameraDevice> cameras = new ArrayList<CameraDevice>();
	private LayoutInflater inflater;
	com.dratavex.listener.DeviceClickListener listener;

	public DeviceListAdapter(Context context, List<CameraInfo2> deviceInfos, List<CameraDevice> cameras, com.dratavex.listener.DeviceClickListener listener ) {
		this.deviceInfos = deviceInfos;
		this.cameras = cameras;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// Only deviceInfos sets the count; cameras must have at least as many entries or
		// cameras.get in getView throws for the higher positions.
		return deviceInfos.size();
	}

	public Object getItem(int position) {
		return deviceInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CameraInfo2 deviceInfo = deviceInfos.get(position);
		CameraDevice camera = cameras.get(position);
		// A null device or camera at this position yields an empty row view.
		boolean missing = deviceInfo == null || camera == null;
		DeviceViewHolder deviceViewHolder = null;
		// The holder is created with a new view and stored in its tag; recycled views hand it back
		// through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.device_list, null);
			deviceViewHolder = new DeviceViewHolder();
			deviceViewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
			deviceViewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			deviceViewHolder.infoView = (TextView) convertView.findViewById(R.id.info);
			deviceViewHolder.statusView = (TextView) convertView.findViewById(R.id.status);
			deviceViewHolder.eventLayout = (FrameLayout) convertView.findViewById(R.id.eventLayout);
			convertView.setTag(deviceViewHolder);
		}else{
			deviceViewHolder = (DeviceViewHolder) convertView.getTag();
		}
		if (deviceViewHolder != null && missing) {
			// Every field is cleared and the listener removed, so a recycled row shows nothing
			// from the device it displayed before.
			deviceViewHolder.imageView.setImageBitmap(null);
			deviceViewHolder.titleView.setText("");
			deviceViewHolder.infoView.setText("");
			deviceViewHolder.statusView.setText("");
			deviceViewHolder.eventLayout.setOnClickListener(null);
		} else if (deviceViewHolder != null) {
			deviceViewHolder.imageView.setImageBitmap(deviceInfo.snapshot);
			deviceViewHolder.titleView.setText(deviceInfo.nickname);
			deviceViewHolder.infoView.setText(deviceInfo.uid);
			deviceViewHolder.statusView.setText(deviceInfo.status);
			// A new listener is attached on each bind; it only calls onEventClick and carries no
			// row position.
			deviceViewHolder.eventLayout.setOnClickListener(new DeviceItemClickListener(this));
		}
		return convertView;
	}

	public final class DeviceViewHolder{
		public ImageView imageView;
		public TextView titleView;
		public TextView infoView;
		public TextView statusView;
		public FrameLayout eventLayout;
	}
}
