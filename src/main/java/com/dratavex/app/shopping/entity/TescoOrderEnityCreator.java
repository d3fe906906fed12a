/*
 * Parcel factory for TescoOrderEnity. It builds one order through the order's protected Parcel
 * constructor, visible because both share a package, and allocates typed arrays.
 */
package com.dratavex.app.shopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TescoOrderEnityCreator implements Parcelable.Creator<TescoOrderEnity> {
    @Override
    public TescoOrderEnity createFromParcel(Parcel source) {
        return new TescoOrderEnity(source);
    }

    @Override
    public TescoOrderEnity[] newArray(int size) {
        return new TescoOrderEnity[size];
    }
}
