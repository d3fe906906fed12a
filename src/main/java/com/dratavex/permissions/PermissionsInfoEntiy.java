/*
 * Parcelable pair of a permission name and two string resource ids, so it can travel in an Intent
 * or Bundle. The Parcel constructor must read exactly what writeToParcel writes and in the same
 * order: the string, then the request id, then the denied id. Adding a field means changing both
 * in step, or every value after it is read shifted.
 */
package com.dratavex.permissions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 要申请的一项权限，及申请时和被拒绝后提示文字的资源 id
 */
public class PermissionsInfoEntiy implements Parcelable {

    /**
     * Raw-typed creator; it is the only path by which the Parcel constructor can be reached from
     * other packages.
     */
    public static final Parcelable.Creator CREATOR = new PermissionInfoCreator();

    private final String permission;
    private final int requestMessage;
    private final int deniedMessage;

    public PermissionsInfoEntiy(String permission, int requestMessage, int deniedMessage) {
        this.permission = permission;
        this.requestMessage = requestMessage;
        this.deniedMessage = deniedMessage;
    }

    PermissionsInfoEntiy(Parcel in) {
        // Order must match writeToParcel.
        permission = in.readString();
        requestMessage = in.readInt();
        deniedMessage = in.readInt();
    }

    public String getPermission() {
        return permission;
    }

    /**
     * 申请前说明用途的文字（字符串资源 id）
     */
    public int getRequestMessage() {
        return requestMessage;
    }

    /**
     * 被拒绝后的提示文字（字符串资源 id）
     */
    public int getDeniedMessage() {
        return deniedMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(requestMessage);
        dest.writeInt(deniedMessage);
    }
}
