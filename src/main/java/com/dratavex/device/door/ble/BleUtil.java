/*
 * Turns GATT integer codes into readable text for logs. A service type maps to primary or
 * secondary. Permission and property bit masks are tested flag by flag through the shared append
 * helper, which joins the names of set bits with a pipe. The describe* methods are plain aliases
 * of the get* methods and return the same strings.
 */
package com.dratavex.device.door.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * 蓝牙日志: GATT service types, permissions and properties in words.
 */
public class BleUtil {
	public static String getServiceType(int type) {
		// Any type other than primary reads as secondary, including values that are not valid
		// types.
		return type == BluetoothGattService.SERVICE_TYPE_PRIMARY ? "primary" : "secondary";
	}

	public static String describeServiceType(int type) {
		return getServiceType(type);
	}

	public static String getCharPermission(int permissions) {
		// The characteristic permission constants are passed in so that one helper serves both
		// characteristics and descriptors.
		return describeAccess(permissions, BluetoothGattCharacteristic.PERMISSION_READ,
				BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED, BluetoothGattCharacteristic.PERMISSION_WRITE,
				BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED);
	}

	public static String describePermissions(int permissions) {
		return getCharPermission(permissions);
	}

	public static String getDescPermission(int permissions) {
		return describeAccess(permissions, BluetoothGattDescriptor.PERMISSION_READ,
				BluetoothGattDescriptor.PERMISSION_READ_ENCRYPTED, BluetoothGattDescriptor.PERMISSION_WRITE,
				BluetoothGattDescriptor.PERMISSION_WRITE_ENCRYPTED);
	}

	public static String describeDescriptorPermissions(int permissions) {
		return getDescPermission(permissions);
	}

	public static String getCharProperty(int properties) {
		// Flags are tested in this fixed order, so the text order does not depend on the mask. For
		// example, properties 0x0A (read 0x02 plus write 0x08) give "read|write", and 0 gives an
		// empty string.
		StringBuilder text = new StringBuilder();
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_BROADCAST, "broadcast");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_READ, "read");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, "write_no_response");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_WRITE, "write");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_NOTIFY, "notify");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_INDICATE, "indicate");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, "signed_write");
		append(text, properties, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS, "extended_props");
		return text.toString();
	}

	public static String describeProperties(int properties) {
		return getCharProperty(properties);
	}

	private static String describeAccess(int value, int read, int readEncrypted, int write, int writeEncrypted) {
		StringBuilder text = new StringBuilder();
		append(text, value, read, "read");
		append(text, value, readEncrypted, "read_encrypted");
		append(text, value, write, "write");
		append(text, value, writeEncrypted, "write_encrypted");
		return text.toString();
	}

	private static void append(StringBuilder text, int value, int flag, String name) {
		// A zero flag never matches. The pipe is added only before the second and later names, so
		// the text never starts or ends with one.
		if ((value & flag) != 0) {
			text.append(text.length() == 0 ? "" : "|").append(name);
		}
	}
}
