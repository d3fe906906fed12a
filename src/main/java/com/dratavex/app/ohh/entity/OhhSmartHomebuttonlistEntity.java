/*
 * Describes one button of a scene and carries it through a Parcel as four strings. It has the same
 * fields as OhhSmartHomebutonlistEntity except the selected flag, so the two Parcel layouts differ
 * and one cannot be read as the other.
 */
package com.dratavex.app.ohh.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One button of a scene: its id, name and the device action it sends (dev_id, act_id).
 */
public class OhhSmartHomebuttonlistEntity implements Parcelable {
	private String button_id;
	private String name;
	private String dev_id;
	private String act_id;

	public OhhSmartHomebuttonlistEntity() {
	}

	/**
	 * Reads the four strings in the order writeToParcel writes them, so the two methods must
	 * always change together.
	 */
	protected OhhSmartHomebuttonlistEntity(Parcel in) {
		button_id = in.readString();
		name = in.readString();
		dev_id = in.readString();
		act_id = in.readString();
	}

	public String getButton_id() {
		return button_id;
	}

	/**
	 * Only the id and name have setters; the device and action ids keep the values they were read
	 * with.
	 */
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
	}

	public static final Creator<OhhSmartHomebuttonlistEntity> CREATOR = new Creator<OhhSmartHomebuttonlistEntity>() {
		@Override
		public OhhSmartHomebuttonlistEntity createFromParcel(Parcel in) {
			return new OhhSmartHomebuttonlistEntity(in);
		}

		@Override
		public OhhSmartHomebuttonlistEntity[] newArray(int size) {
			return new OhhSmartHomebuttonlistEntity[size];
		}
	};
}
