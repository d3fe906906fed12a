/*
 * Describes one button of a control group and carries it through a Parcel together with its
 * selected flag. The Parcel holds the four strings in field order followed by the flag as an int.
 * The Parcel constructor reads them back in that same order, so the flag survives being passed
 * between screens.
 */
package com.dratavex.app.ohh.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One button of a control group: its id, name and the device action it sends (dev_id, act_id).
 * selector marks it as chosen for the scene being edited; it travels in the parcel too.
 */
public class OhhSmartHomebutonlistEntity implements Parcelable {
	private String button_id;
	private String name;
	private String dev_id;
	private String act_id;
	private boolean selector;

	public OhhSmartHomebutonlistEntity() {
	}

	protected OhhSmartHomebutonlistEntity(Parcel in) {
		button_id = in.readString();
		name = in.readString();
		dev_id = in.readString();
		act_id = in.readString();
		// Only 1 reads back as true; any other int gives false.
		selector = in.readInt() == 1;
	}

	public String getButton_id() {
		return button_id;
	}

	public void setButton_id(String button_id) {
		this.button_id = button_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDev_id() {
		return dev_id;
	}

	public String getAct_id() {
		return act_id;
	}

	public boolean getSelector() {
		return selector;
	}

	/**
	 * Only the flag, id and name have setters; dev_id and act_id keep the values they were parsed
	 * or unparcelled with.
	 */
	public void setSelector(boolean selector) {
		this.selector = selector;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(button_id);
		dest.writeString(name);
		dest.writeString(dev_id);
		dest.writeString(act_id);
		// The flag is stored as 1 for true and 0 for false, matching the check in the Parcel
		// constructor.
		dest.writeInt(selector ? 1 : 0);
	}

	public static final Creator<OhhSmartHomebutonlistEntity> CREATOR = new Creator<OhhSmartHomebutonlistEntity>() {
		@Override
		public OhhSmartHomebutonlistEntity createFromParcel(Parcel in) {
			return new OhhSmartHomebutonlistEntity(in);
		}

		@Override
		public OhhSmartHomebutonlistEntity[] newArray(int size) {
			return new OhhSmartHomebutonlistEntity[size];
		}
	};
}
