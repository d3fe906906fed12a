/*
 * A service item with an id, a name, a price, a count and an image path. Its count can be raised
 * or lowered, and the item can travel in an Android Parcel.
 */
package com.dratavex.app.lifeSteward.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceContentEntity implements Parcelable {

    private String id;
    private String serve_name;
    private double price;
    private int num;
    private String img;

    public String getImg() {
        return img;
    }

    public void setNum(int num) {
        this.num = num;
    }
    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getServe_name() {
        return serve_name;
    }

    public int getNum() {
        return num;
    }
    /**
     * The argument is added as given, with no bounds check.
     */
    public void addNum(int num) {
        this.num += num;
    }

    /**
     * Returns true only when the count covers the request; otherwise the count is clamped to 0.
     * Example: with num 2, subtractNum(2) leaves 0 and returns true, while subtractNum(3) also
     * leaves 0 but returns false.
     */
    public boolean subtractNum(int num){
        boolean flag = false;
        if (this.num >=num){
            this.num -=num;
            flag = true;
        }else {
            this.num =0;
        }
        return flag;
    }
    public ServiceContentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order (id, serve_name, price, num, img) must match the read order in the
        // Parcel constructor below.
        dest.writeString(this.id);
        dest.writeString(this.serve_name);
        dest.writeDouble(this.price);
        dest.writeInt(this.num);
        dest.writeString(this.img);
    }

    protected ServiceContentEntity(Parcel in) {
        this.id = in.readString();
        this.serve_name = in.readString();
        this.price = in.readDouble();
        this.num = in.readInt();
        this.img = in.readString();
    }

    public static final Creator<ServiceContentEntity> CREATOR = new Creator<ServiceContentEntity>() {
        public ServiceContentEntity createFromParcel(Parcel source) {
            return new ServiceContentEntity(source);
        }

        public ServiceContentEntity[] newArray(int size) {
            return new ServiceContentEntity[size];
        }
    };
}
