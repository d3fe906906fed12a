/*
 * Parcelable creator for PermissionsInfoEntiy. The raw createFromParcel and newArray overrides
 * delegate to typed helpers, which build an entity from the parcel or allocate an empty array of
 * the given size.
 */
package com.dratavex.permissions;

import android.os.Parcel;
import android.os.Parcelable;

final class PermissionInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newInfoArray(size);
    }


    public PermissionsInfoEntiy fromParcel(Parcel in) {
        return new PermissionsInfoEntiy(in);
    }

    public PermissionsInfoEntiy[] newInfoArray(int size) {
        return new PermissionsInfoEntiy[size];
    }

}
