/*
 * Process-wide store for the smart door's state: a lazily created singleton over DoorCacheUtil.
 * Every value is written straight through to the cache, and many methods are aliases with the same
 * effect. The auto-open and service switches are stored as "1"/"0" strings, while sound and shake
 * use the cache's own boolean methods. Only the active flag is kept in memory.
 */
package com.dratavex.device.door.manager;

import android.content.Context;

import com.dratavex.device.door.entiy.OpenDoorHistoryList;
import com.dratavex.device.door.entiy.SmartDoorData;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.util.DoorCacheUtil;


/**
 * 智能门禁管理: the door list, keys, account, history and settings of the smart door, kept in the
 * preferences of DoorCacheUtil.
 */
public class SmartDoorManager {
	private static final String DOOR_KEY = "doorKey";
	private static final String DOOR_ACCOUNT = "doorAccount";
	private static final String DOOR_PASSWORD = "doorPassword";
	private static final String DOOR_MAC = "doorMac";
	private static final String CURRENT_DOOR = "currentDoor";
	private static final String AUTO_OPEN = "isAutoOpenDoor";
	private static final String SERVICE_RUNNING = "isDoorServiceRunning";

	/**
	 * Synchronized getInstance keeps two threads from each creating one.
	 */
	private static SmartDoorManager instance;

	private final DoorCacheUtil cache;
	/** False while a screen (shake for prizes) takes the Bluetooth scan over. */
	private boolean active = true;

	private SmartDoorManager(Context context) {
		cache = DoorCacheUtil.getInstance(context);
	}

	public static synchronized SmartDoorManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context so the singleton does not hold an Activity alive; the
			// given context is used only when the application context is null.
			instance = new SmartDoorManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** 保存门禁列表 (the server's JSON). */
	public void saveDoorList(String json) {
		// Stores the raw JSON; getDoorInfo gets it back from the cache as a
		// SmartDoorResponseEntity.
		cache.setSmartDoorInfo(json);
	}

	public void saveDoorResponse(String json) {
		saveDoorList(json);
	}

	public void setDoorListCache(String json) {
		saveDoorList(json);
	}

	/** 读取门禁列表; null when none is cached. */
	public SmartDoorResponseEntity getDoorInfo() {
		return cache.getSmartDoorInfo();
	}

	public SmartDoorResponseEntity getDoorResponse() {
		return getDoorInfo();
	}

	public SmartDoorResponseEntity getSmartDoorResponse() {
		return getDoorInfo();
	}

	public SmartDoorResponseEntity getDoorData() {
		return getDoorInfo();
	}

	/** Whether the cached door list holds a door. */
	public boolean hasSmartDoors() {
		SmartDoorResponseEntity entity = getDoorInfo();
		// A cached list that is null or empty counts as no doors, although hasLocalDoors is still
		// true in that case.
		return entity != null && entity.getList() != null && !entity.getList().isEmpty();
	}

	/** Whether a door list is cached on this phone at all. */
	public boolean hasLocalDoors() {
		return getDoorInfo() != null;
	}

	public void setDoorKey(String key) {
		// Key, account, password, MAC and current door are each a plain string under its own fixed
		// key, so a second call overwrites the first.
		cache.setStringValue(DOOR_KEY, key);
	}

	public void setKeyCache(String key) {
		setDoorKey(key);
	}

	public void setCachedDoorKey(String key) {
		setDoorKey(key);
	}

	public void setDoorAccount(String account) {
		cache.setStringValue(DOOR_ACCOUNT, account);
	}

	public void setAccountCache(String account) {
		setDoorAccount(account);
	}

	public void setDoorPassword(String password) {
		cache.setStringValue(DOOR_PASSWORD, password);
	}

	public void setCachedDoorMac(String mac) {
		cache.setStringValue(DOOR_MAC, mac);
	}

	public void setCurrentDoor(String snid) {
		cache.setStringValue(CURRENT_DOOR, snid);
	}

	public OpenDoorHistoryList getOpenDoorHistory() {
		return cache.getOpenDoorHistory();
	}

	public void saveOpenDoorHistory(OpenDoorHistoryList list) {
		cache.setOpenDoorHistoryList(list);
	}

	public SmartDoorData getSmartDoorData() {
		return cache.getSmartDoorData();
	}

	public void saveSmartDoorData(String json) {
		cache.setSmartDoorData(json);
	}

	/** 开门声音 */
	public boolean isSoundEnabled() {
		return cache.isOpenDoorSound();
	}

	public boolean isOpenDoorSoundEnabled() {
		return isSoundEnabled();
	}

	public void setOpenDoorSoundEnabled(boolean enabled) {
		cache.setOpenDoorSound(enabled);
	}

	/** 摇一摇开门 */
	public boolean isShakeOpenDoorEnabled() {
		return cache.isOpenDoor();
	}

	public void setShakeOpenDoorEnabled(boolean enabled) {
		cache.setOpenDoor(enabled);
	}

	/** 自动开门 (off until the user turns it on) */
	public boolean isAutoOpenDoorEnabled() {
		// Only the exact string "1" counts as on, so "0" or any other stored text reads as off.
		return cache.getStringValue(AUTO_OPEN).equals("1");
	}

	public boolean isAutoOpenEnabled() {
		return isAutoOpenDoorEnabled();
	}

	public void setAutoOpenDoorEnabled(boolean enabled) {
		// Written as "1"/"0" to match the text comparison in the getter.
		cache.setStringValue(AUTO_OPEN, enabled ? "1" : "0");
	}

	public boolean isDoorServiceRunning() {
		// Uses the same "1" rule as auto-open. The value is persisted, so unlike active it
		// survives a process restart.
		return cache.getStringValue(SERVICE_RUNNING).equals("1");
	}

	public void setDoorServiceRunning(boolean running) {
		cache.setStringValue(SERVICE_RUNNING, running ? "1" : "0");
	}

	public void setActive(boolean active) {
		// Kept only in memory on the singleton, so it returns to true when the process restarts.
		this.active = active;
	}
}
