/*
 * Pairs a service id with a count so the pair can be passed between Android components inside a
 * Parcel.
 */
package com.dratavex.app.lifeSteward.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectServiceContentEntity implements Parcelable {

    private String serviceId;
    private int num;


    public String getServiceId() {
        return serviceId;
    }

    public int getNum() {
        return num;
    }

    public SelectServiceContentEntity() {
    }

    public SelectServiceContentEntity(String serviceId, int num) {
        this.serviceId = serviceId;
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Fields are written as a string and then an int. The Parcel constructor must read them in
        // that same order, or the values shift.
        dest.writeString(this.serviceId);
        dest.writeInt(this.num);
    }

    protected SelectServiceContentEntity(Parcel in) {
        this.serviceId = in.readString();
        this.num = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<SelectServiceContentEntity> CREATOR = new Creator<SelectServiceContentEntity>() {
        public SelectServiceContentEntity createFromParcel(Parcel source) {
            return new SelectServiceContentEntity(source);
        }

        public SelectServiceContentEntity[] newArray(int size) {
            return new SelectServiceContentEntity[size];
        }
    };
}
