/*
 * Carries a gateway part between screens as a Parcelable. writeToParcel writes the four strings,
 * then status, then all six flags as one boolean array. The Parcel constructor reads them back in
 * that same order. Setters exist only for the away, home, selected and swipe flags.
 */
package com.dratavex.app.haoen.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One part (sensor) of the HaoEn gateway, as the server lists it in deviceList: its ids, name, part
 * code (digits 7 and 8 give the kind of sensor), status (5 means offline), battery and the three
 * guard states. selected and swipeOpen are the screen's own flags; they travel in the parcel too,
 * so the alarm list gets the parts as they were shown.
 */
public class HaoenDevicePartChildEntity implements Parcelable {
	private String partId;
	private String devicePartId;
	private String name;
	private String partCode;
	private int status;
	private boolean lowBattery;
	private boolean awayDefend;
	private boolean homeDefend;
	private boolean unDefend;
	private boolean selected;
	private boolean swipeOpen;

	public HaoenDevicePartChildEntity() {
	}

	protected HaoenDevicePartChildEntity(Parcel in) {
		partId = in.readString();
		devicePartId = in.readString();
		name = in.readString();
		partCode = in.readString();
		status = in.readInt();
		// readBooleanArray needs an array of exactly the written length, so this 6 must match the
		// number of flags in writeToParcel. A different count makes the read throw.
		boolean[] flags = new boolean[6];
		in.readBooleanArray(flags);
		// Flag positions mirror writeToParcel: 0 lowBattery, 1 awayDefend, 2 homeDefend, 3
		// unDefend, 4 selected, 5 swipeOpen.
		lowBattery = flags[0];
		awayDefend = flags[1];
		homeDefend = flags[2];
		unDefend = flags[3];
		selected = flags[4];
		swipeOpen = flags[5];
	}

	public String getPartId() {
		return partId;
	}

	public String getDevicePartId() {
		return devicePartId;
	}

	public String getName() {
		return name;
	}

	public String getPartCode() {
		return partCode;
	}

	public int getStatus() {
		return status;
	}

	public boolean isLowBattery() {
		return lowBattery;
	}

	public boolean isAwayDefend() {
		return awayDefend;
	}

	public void setAwayDefend(boolean awayDefend) {
		this.awayDefend = awayDefend;
	}

	public boolean isHomeDefend() {
		return homeDefend;
	}

	public void setHomeDefend(boolean homeDefend) {
		this.homeDefend = homeDefend;
	}

	public boolean isUnDefend() {
		return unDefend;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSwipeOpen() {
		return swipeOpen;
	}

	public void setSwipeOpen(boolean swipeOpen) {
		this.swipeOpen = swipeOpen;
	}

	@Override
	public int describeContents() {
		// Nothing special, such as a file descriptor, is written, so no content flags are
		// reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(partId);
		dest.writeString(devicePartId);
		dest.writeString(name);
		dest.writeString(partCode);
		dest.writeInt(status);
		// A new field must be written here and read in the Parcel constructor at the same
		// position. A new flag also changes the array length that the constructor reads back.
		dest.writeBooleanArray(new boolean[] {lowBattery, awayDefend, homeDefend, unDefend, selected, swipeOpen});
	}

	public static final Creator<HaoenDevicePartChildEntity> CREATOR = new Creator<HaoenDevicePartChildEntity>() {
		@Override
		public HaoenDevicePartChildEntity createFromParcel(Parcel in) {
			return new HaoenDevicePartChildEntity(in);
		}

		@Override
		public HaoenDevicePartChildEntity[] newArray(int size) {
			return new HaoenDevicePartChildEntity[size];
		}
	};
}
