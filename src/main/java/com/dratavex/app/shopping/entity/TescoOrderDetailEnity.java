/*
 * Holds one item line of an order: goods name, sku, price, quantity, score, buy type, image and
 * flags for review and after-sale state. It is Parcelable so TescoOrderEnity can carry its item
 * list through a Parcel.
 */
package com.dratavex.app.shopping.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单详情
 */
public class TescoOrderDetailEnity implements Parcelable {
    private String id;
    /**
     * 商品名称
     */
    private String goods_name;
    private String sku_value;
    private String price;
    private String num;
    private String score;
    private String buy_type;
    private String thumbnail_url;
    private String is_eval;
    private String is_cmt;   //在维权订单中标识  状态 是否申请售后
    private String status;   //在维权中标识  状态  代表是否申请维权

    public String getStatus() {
        return status == null? "" : status;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getGoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public String getSku_value() {
        return sku_value == null ? "" : sku_value;
    }

    /**
     * Price and score default to "0"; every other getter here defaults to an empty string.
     */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    public String getScore() {
        return score == null ? "0" : score;
    }

    public String getBuy_type() {
        return buy_type == null ? "" : buy_type;
    }

    public String getThumbnail_url() {
        return thumbnail_url == null ? "" : thumbnail_url;
    }

    public String getIs_eval() {
        return is_eval == null ? "" : is_eval;
    }

    public String getIs_cmt() {
        return is_cmt == null ? "" : is_cmt;
    }

    /**
     * Zero, since no field needs special parcel handling such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Adding,
     * removing or moving a field in only one of them shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.goods_name);
        dest.writeString(this.sku_value);
        dest.writeString(this.price);
        dest.writeString(this.num);
        dest.writeString(this.score);
        dest.writeString(this.buy_type);
        dest.writeString(this.thumbnail_url);
        dest.writeString(this.is_eval);
        dest.writeString(this.is_cmt);
        dest.writeString(this.status);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public TescoOrderDetailEnity() {
    }

    protected TescoOrderDetailEnity(Parcel in) {
        this.id = in.readString();
        this.goods_name = in.readString();
        this.sku_value = in.readString();
        this.price = in.readString();
        this.num = in.readString();
        this.score = in.readString();
        this.buy_type = in.readString();
        this.thumbnail_url = in.readString();
        this.is_eval = in.readString();
        this.is_cmt = in.readString();
        this.status = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; the work is delegated to
     * TescoOrderDetailEnityCreator.
     */
    public static final Parcelable.Creator<TescoOrderDetailEnity> CREATOR = new TescoOrderDetailEnityCreator();
}
