/*
 * Read-only holder filled from the devices/{id} reply. Nothing here creates deviceList, so it is
 * null when the reply lacks it.
 */
package com.dratavex.app.haoen.entity;

import java.util.ArrayList;

/**
 * The HaoEn gateway as devices/{id} returns it: whether it is online, its guard state ("1" at home,
 * "2" away, "3" off) and its parts.
 */
public class SmartHomeInfo {
	private boolean online;
	private String defendState;
	private ArrayList<HaoenDevicePartChildEntity> deviceList;

	public boolean isOnline() {
		return online;
	}

	public String getDefendState() {
		return defendState;
	}

	public ArrayList<HaoenDevicePartChildEntity> getDeviceList() {
		return deviceList;
	}
}
