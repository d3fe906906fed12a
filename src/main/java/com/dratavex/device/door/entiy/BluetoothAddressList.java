/*
 * A list of Bluetooth address strings that getInstance builds from a JSON array through JsonUtils.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 蓝牙MAC地址集合
 */

public class BluetoothAddressList extends ArrayList<String> {
    public static BluetoothAddressList getInstance(String result) {
        return JsonUtils.fromJson(result,BluetoothAddressList.class);
    }
}
