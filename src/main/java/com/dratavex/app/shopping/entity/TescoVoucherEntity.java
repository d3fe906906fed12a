/*
 * Holds one voucher and lets it pass between Android components as a Parcelable. Getters turn null
 * into "", except price, voucher_price and end_time, which fall back to "0". isDetails and
 * isSelected are plain flags changed only through their setters. price and voucher_price can be
 * overwritten after parsing. writeToParcel and the Parcel constructor must handle all twelve
 * fields in the same order, because a Parcel is read back by position, not by name.
 */
package com.dratavex.app.shopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TescoVoucherEntity implements Parcelable {
    private String name;
    private String vid;
    private String start_price;
    private String price;
    private String shop_id;
    private String type;
    private String end_time;
    private String text;
    /**
     * Changed only through setIsDetails and, like isSelected, written to the Parcel as a single
     * byte.
     */
    private boolean isDetails;
    private String good_ids;//优惠卷使用的商品
    private String voucher_price;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getGood_ids() {
        return good_ids == null ? "" : good_ids;
    }

    public String getVoucher_price() {
        return voucher_price == null ? "0" : voucher_price;
    }

    public boolean isDetails() {
        return isDetails;
    }

    public void setIsDetails(boolean details) {
        isDetails = details;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getEnd_time() {
        return end_time == null ? "0" : end_time;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getVid() {
        return vid == null ? "" : vid;
    }

    public String getStart_price() {
        return start_price == null ? "" : start_price;
    }

    /**
     * A missing price reads as "0", while a missing start_price reads as "".
     */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.vid);
        dest.writeString(this.start_price);
        dest.writeString(this.price);
        dest.writeString(this.shop_id);
        dest.writeString(this.type);
        dest.writeString(this.end_time);
        dest.writeString(this.text);
        // Each flag is stored as byte 1 or 0; the constructor turns any non-zero byte back into
        // true.
        dest.writeByte(this.isDetails ? (byte) 1 : (byte) 0);
        dest.writeString(this.good_ids);
        dest.writeString(this.voucher_price);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public TescoVoucherEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected TescoVoucherEntity(Parcel in) {
        this.name = in.readString();
        this.vid = in.readString();
        this.start_price = in.readString();
        this.price = in.readString();
        this.shop_id = in.readString();
        this.type = in.readString();
        this.end_time = in.readString();
        this.text = in.readString();
        this.isDetails = in.readByte() != 0;
        this.good_ids = in.readString();
        this.voucher_price = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this static CREATOR field.
     */
    public static final Parcelable.Creator<TescoVoucherEntity> CREATOR = new Parcelable.Creator<TescoVoucherEntity>() {
        @Override
        public TescoVoucherEntity createFromParcel(Parcel source) {
            return new TescoVoucherEntity(source);
        }

        @Override
        public TescoVoucherEntity[] newArray(int size) {
            return new TescoVoucherEntity[size];
        }
    };
}
