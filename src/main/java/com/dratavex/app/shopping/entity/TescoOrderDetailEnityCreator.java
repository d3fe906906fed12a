/*
 * Parcel factory for TescoOrderDetailEnity. It rebuilds one item through the item's protected
 * constructor, which it can reach because both classes share a package. It also allocates typed
 * arrays of the requested size.
 */
package com.dratavex.app.shopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class TescoOrderDetailEnityCreator implements Parcelable.Creator<TescoOrderDetailEnity> {
    @Override
    public TescoOrderDetailEnity createFromParcel(Parcel source) {
        return new TescoOrderDetailEnity(source);
    }

    @Override
    public TescoOrderDetailEnity[] newArray(int size) {
        return new TescoOrderDetailEnity[size];
    }
}
