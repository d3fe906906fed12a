/*
 * Describes one order in the order list: ids, shop, amounts, status, time limit, review flag and
 * its item lines. It is Parcelable, item lines included. It also carries an int position that
 * starts at -1 and travels in the parcel as well.
 */
package com.dratavex.app.shopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class TescoOrderEnity implements Parcelable {
    private String id;
    private String cid;
    private String pid;
    private String shop_id;
    private String payprice;
    private String freight;
    private String status;
    private String shop_name;
    private String shop_logo;
    private String score;
    private String voucher_price;
    private String limit_time;
    private String can_cmt;
    /**
     * Stays -1 until a caller sets it. Unlike the string fields, it is written with writeInt.
     */
    private int currPositon = -1;

    public int getCurrPositon() {
        return currPositon;
    }

    public void setCurrPositon(int currPositon) {
        this.currPositon = currPositon;
    }

    /**
     * A missing can_cmt reads as "1", not as an empty string.
     */
    public String getCan_cmt() {
        return can_cmt == null ? "1" : can_cmt;
    }

    public String getLimit_time() {
        return limit_time == null ? "-1" : limit_time;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getCid() {
        return cid == null ? "" : cid;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }

    public String getPayprice() {
        return payprice == null ? "0" : payprice;
    }

    public String getFreight() {
        return freight == null ? "0" : freight;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getShop_name() {
        return shop_name == null ? "" : shop_name;
    }

    public String getShop_logo() {
        return shop_logo == null ? "" : shop_logo;
    }

    private List<TescoOrderDetailEnity> detail;

    /**
     * A null list yields a new empty list on each call, so anything added to that result is not
     * kept.
     */
    public List<TescoOrderDetailEnity> getDetail() {
        return detail == null ? new ArrayList<TescoOrderDetailEnity>() : detail;
    }

    /**
     * Status is the only string field with a setter, so it can be changed after construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getScore() {
        return score == null ? "0" : score;
    }

    public String getVoucher_price() {
        return voucher_price == null ? "0" : voucher_price;
    }

    public TescoOrderEnity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes thirteen strings, then the position int, then the item list, in that order. The
     * Parcel constructor must read the same sequence, so any field that is added or moved must be
     * changed in both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.pid);
        dest.writeString(this.shop_id);
        dest.writeString(this.payprice);
        dest.writeString(this.freight);
        dest.writeString(this.status);
        dest.writeString(this.shop_name);
        dest.writeString(this.shop_logo);
        dest.writeString(this.score);
        dest.writeString(this.voucher_price);
        dest.writeString(this.limit_time);
        dest.writeString(this.can_cmt);
        dest.writeInt(this.currPositon);
        // A null list is written as null and read back as null by createTypedArrayList, so
        // getDetail still supplies the empty list.
        dest.writeTypedList(this.detail);
    }

    /**
     * Reads fields back in the exact order writeToParcel wrote them; the item lines are rebuilt
     * through TescoOrderDetailEnity.CREATOR.
     */
    protected TescoOrderEnity(Parcel in) {
        this.id = in.readString();
        this.cid = in.readString();
        this.pid = in.readString();
        this.shop_id = in.readString();
        this.payprice = in.readString();
        this.freight = in.readString();
        this.status = in.readString();
        this.shop_name = in.readString();
        this.shop_logo = in.readString();
        this.score = in.readString();
        this.voucher_price = in.readString();
        this.limit_time = in.readString();
        this.can_cmt = in.readString();
        this.currPositon = in.readInt();
        this.detail = in.createTypedArrayList(TescoOrderDetailEnity.CREATOR);
    }

    /**
     * Android finds this static field by name when unparceling; creation is delegated to
     * TescoOrderEnityCreator.
     */
    public static final Parcelable.Creator<TescoOrderEnity> CREATOR = new TescoOrderEnityCreator();
}
