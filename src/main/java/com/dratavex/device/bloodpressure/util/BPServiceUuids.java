/*
 * Constants holder; its one value is the 16-bit id 0x2902 written in the full Bluetooth base-UUID
 * form.
 */
package com.dratavex.device.bloodpressure.util;

/**
 * 蓝牙UUID: the standard descriptor that turns a characteristic's notifications on.
 */
public class BPServiceUuids {
	public static final String CLIENT_CONFIG_UUID_STRING = "00002902-0000-1000-8000-00805f9b34fb";
}
