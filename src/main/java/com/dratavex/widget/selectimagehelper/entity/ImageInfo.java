/*
 * Parcelable record of one folder path and the half-open range of list positions its images
 * occupy.
 */
package com.dratavex.widget.selectimagehelper.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

	private int start;
	private int end;
	private String path;
	public boolean containsIndex(int index){
		// Start is inclusive and end exclusive: start 0, end 4 covers 0 to 3, and unset bounds of
		// 0 and 0 match nothing.
		return index>=start&&index<end;
	}
	public ImageInfo(String path){
		this.path=path;
	}
	public String getPath() {
		return path;
	}
	public void setStart(int start) {
		this.start=start;
	}
	public void setEnd(int end) {
		this.end=end;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor.
		dest.writeInt(this.start);
		dest.writeInt(this.end);
		dest.writeString(this.path);
	}

	public static final Parcelable.Creator<ImageInfo> CREATOR = new ImageInfoCreator();
	protected ImageInfo(Parcel in) {
		this.start = in.readInt();
		this.end = in.readInt();
		this.path = in.readString();
	}
}
