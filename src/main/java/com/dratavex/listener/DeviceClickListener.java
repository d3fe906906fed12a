/*
 * Callback for a click on an event in the device list; it carries no arguments.
 */
package com.dratavex.listener;

/**
 * 设备列表中点击设备（事件）时的回调
 */
public interface DeviceClickListener {
	void onEventClick();
}
