package com.dratavex.device.door;

/**
 * 门禁相关回调处理暴露，用于刷新UI
 */
public interface DoorCallback {

	/** 显示信息*/
	void showMessage(String message);

	/** 显示Progress*/
	void showProgress();

	/** 停止或隐藏Progress*/
	void hideProgress();

	/** 连接设备后调用*/
	void onConnected();

	/** 设备断开后调用*/
	void onDisconnected();

	/** 正在刷新调用*/
	void onRefresh();
}
