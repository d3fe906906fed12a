/*
 * Stores smart-door data in the private SharedPreferences file cachePreference under fixed keys.
 * Most values are saved as raw JSON strings and parsed on each read by the matching entity's
 * getInstance. The history list is the exception: it is serialized with JsonUtils on write.
 * Everything goes through a lazily created singleton, and getInstance must run before any other
 * method because it is what sets up the preferences.
 */
package com.dratavex.device.door.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavex.device.door.entiy.BluetoothAddressList;
import com.dratavex.device.door.entiy.OpenDoorHistoryList;
import com.dratavex.device.door.entiy.SmartDoorData;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.entiy.SmartDoorUseInfoEntity;
import com.dratavex.utils.JsonUtils;

/**
 * 智能门禁缓存
 */
public class DoorCacheUtil {
	private static final String FILE_NAME = "cachePreference";
	private static final String SMART_DOOR = "smartDoor";
	private static final String SMART_DOOR_USE_INFO = "smartDoorUseInfo";
	private static final String BLUETOOTH_ADDRESS = "bluetoothAddress";
	private static final String OPEN_DOOR_HISTORY_LIST = "openDoorHistoryList";
	private static final String IS_OPEN = "isOpen";
	private static final String SMART_DOOR_DATA = "smartDoorData";
	private static final String IS_OPEN_SOUND = "isOpenDoorSound";

	/**
	 * Both static fields are set together on the first getInstance call. The preferences come from
	 * the Context of that first call, and the contexts passed to later calls are ignored.
	 */
	private static DoorCacheUtil cacheUtil;
	private static SharedPreferences preferences;

	private DoorCacheUtil() {
	}

	public static DoorCacheUtil getInstance(Context context) {
		if (cacheUtil == null) {
			cacheUtil = new DoorCacheUtil();
			preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		}
		return cacheUtil;
	}

	/**
	 * 设置智能门禁信息
	 * 
	 * @param value
	 */
	public void setSmartDoorInfo(String value) {
		setStringValue(SMART_DOOR, value);
	}

	/**
	 * 获取智能门禁信息
	 * 
	 * @return
	 */
	public SmartDoorResponseEntity getSmartDoorInfo() {
		// When nothing has been stored, the empty string is passed straight to the entity parser.
		return SmartDoorResponseEntity.getInstance(getStringValue(SMART_DOOR));
	}

	/**
	 * 设置智能门禁使用信息
	 * 
	 * @param value
	 */
	public void setSmartDoorUseInfo(String value) {
		setStringValue(SMART_DOOR_USE_INFO, value);
	}

	/**
	 * 获取智能门禁使用信息
	 * 
	 * @return
	 */
	public SmartDoorUseInfoEntity getSmartDoorUseInfo() {
		return SmartDoorUseInfoEntity.getInstance(getStringValue(SMART_DOOR_USE_INFO));
	}

	/**
	 * 获取智能门禁使用信息
	 * 
	 * @return
	 */
	public String getSmartDoorUseInfoString() {
		return getStringValue(SMART_DOOR_USE_INFO);
	}

	/**
	 * 是否开门
	 * 
	 * @return
	 */
	public boolean isOpenDoor() {
		return getBooleanValue(IS_OPEN);
	}

	/**
	 * 设置是否开门
	 * 
	 * @param isOPen
	 */
	public void setOpenDoor(boolean isOPen) {
		setBooleanValue(IS_OPEN, isOPen);
	}

	/**
	 * 是否开门声音
	 * 
	 * @return
	 */
	public boolean isOpenDoorSound() {
		return getBooleanValue(IS_OPEN_SOUND);
	}

	/**
	 * 设置是否开门声音
	 * 
	 * @param isSound
	 */
	public void setOpenDoorSound(boolean isSound){
		setBooleanValue(IS_OPEN_SOUND, isSound);
	}
	
	/**
	 * 设置蓝牙地址列表
	 * 
	 * @param value
	 */
	public void setBluetoothAddressList(String value) {
		setStringValue(BLUETOOTH_ADDRESS, value);
	}

	/**
	 * 获取蓝牙地址列表
	 * 
	 * @return
	 */
	public BluetoothAddressList getBluetoothAddressList() {
		return BluetoothAddressList.getInstance(getStringValue(BLUETOOTH_ADDRESS));
	}

	/**
	 * 设置开门历史列表
	 * 
	 * @param list
	 */
	public void setOpenDoorHistoryList(OpenDoorHistoryList list) {
		// Unlike the other setters, this one takes an object and serializes it here.
		// getOpenDoorHistory parses the string back through OpenDoorHistoryList.getInstance.
		String value = JsonUtils.objectToJson(list);
		setStringValue(OPEN_DOOR_HISTORY_LIST, value);
	}

	/**
	 * 获取开门历史列表
	 * 
	 * @return
	 */
	public OpenDoorHistoryList getOpenDoorHistory() {
		return OpenDoorHistoryList.getInstance(getStringValue(OPEN_DOOR_HISTORY_LIST));
	}

	/**
	 * 设置智能门禁数据
	 * 
	 * @param value
	 */
	public void setSmartDoorData(String value) {
		setStringValue(SMART_DOOR_DATA, value);
	}

	/**
	 * 获取智能门禁数据
	 * 
	 * @return
	 */
	public SmartDoorData getSmartDoorData() {
		return SmartDoorData.getInstance(getStringValue(SMART_DOOR_DATA));
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		// A null value is stored as an empty string, so a later read cannot tell a cleared value
		// from one that was never set.
		editor.putString(key, value == null ? "" : value);
		// commit writes synchronously and blocks the calling thread, so a read made right after it
		// sees the new value.
		editor.commit();
	}

	public String getStringValue(String key) {
		return preferences.getString(key, "");
	}

	public boolean getBooleanValue(String key) {
		// Missing boolean keys read as true, so the open flag and the sound flag stay on until
		// they are set to false.
		return preferences.getBoolean(key, true);
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
