/*
 * Configures one location client with GPS on, full address type and bd09ll coordinates, and starts
 * it as soon as it is constructed.
 */
package com.dratavex.entity;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dratavex.widget.dialog.LoadingDialog;

/**
 * 定位工具类：创建即显示加载框并开始定位，结果交给 listener，由它关闭加载框；stop() 结束定位
 */
public class BDLocationHelper {
	private LocationClient client;
	private BDLocationListener listener;

	public BDLocationHelper(Context context, LoadingDialog dialog, BDLocationListener listener) {
		this.listener = listener;
		if (dialog != null) {
			dialog.show();
		}
		client = new LocationClient(context);
		// The listener is registered before start() and requestLocation(), so it is in place for
		// the first result.
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		client.setLocOption(option);
		client.start();
		client.requestLocation();
	}

	public void stop() {
		// Unregisters the listener before stopping. The loading dialog is not touched here.
		client.unRegisterLocationListener(listener);
		client.stop();
	}
}
