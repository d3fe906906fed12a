/*
 * Holds the smart-home status, control groups and scenes, and can be written into a Parcel and
 * rebuilt from one. writeToParcel writes the status, then the group list, then the scene list. The
 * Parcel constructor reads them back in that same order through each item type's CREATOR.
 */
package com.dratavex.app.ohh.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The smart-home page: its control groups and its scenes. It travels in an Intent to the scene
 * setting screen.
 */
public class OhhSmartHomeEntity implements Parcelable {
	private String status;
	private ArrayList<OhhSmartHomeGroupEntity> group;
	private ArrayList<OhhSmartHomesceneEntity> scene;

	public OhhSmartHomeEntity() {
	}

	/**
	 * Reads must follow the write order exactly; changing the order, or adding a field to only one
	 * of the two methods, would misread every value after it.
	 */
	protected OhhSmartHomeEntity(Parcel in) {
		status = in.readString();
		group = in.createTypedArrayList(OhhSmartHomeGroupEntity.CREATOR);
		scene = in.createTypedArrayList(OhhSmartHomesceneEntity.CREATOR);
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<OhhSmartHomeGroupEntity> getGroup() {
		return group;
	}

	public ArrayList<OhhSmartHomesceneEntity> getScene() {
		return scene;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		// writeTypedList also records a null list, and createTypedArrayList turns that back into
		// null rather than an empty list.
		dest.writeTypedList(group);
		dest.writeTypedList(scene);
	}

	public static final Creator<OhhSmartHomeEntity> CREATOR = new Creator<OhhSmartHomeEntity>() {
		@Override
		public OhhSmartHomeEntity createFromParcel(Parcel in) {
			return new OhhSmartHomeEntity(in);
		}

		@Override
		public OhhSmartHomeEntity[] newArray(int size) {
			return new OhhSmartHomeEntity[size];
		}
	};
}
