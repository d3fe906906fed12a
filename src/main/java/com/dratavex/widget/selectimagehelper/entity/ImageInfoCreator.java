/*
 * Rebuilds ImageInfo objects for the CREATOR field: createFromParcel goes through the ImageInfo
 * Parcel constructor and newArray allocates a typed ImageInfo array.
 */
package com.dratavex.widget.selectimagehelper.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
    public ImageInfo create(Parcel in) {
        return new ImageInfo(in);
    }
    public ImageInfo[] createArray(int size) {
        return new ImageInfo[size];
    }
}
