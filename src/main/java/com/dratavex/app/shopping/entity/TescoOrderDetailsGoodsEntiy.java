/*
 * Describes one goods line within an order's detail: goods id, name, sku, price, quantity, score,
 * buy type, image and flags for review and after-sale state. No getter returns null. Price
 * defaults to "0" and every other field to an empty string.
 */
package com.dratavex.app.shopping.entity;

/**
 * 订单详情商品实体
 */
public class TescoOrderDetailsGoodsEntiy {
    private String id;
    private String goods_id;
    private String goods_name;
    private String sku_value;
    private String price;
    private String num;
    private String score;
    private String buy_type;
    private String thumbnail_url;
    private String is_eval;
    private String is_cmt;   //在维权订单中标识  状态
    private String status;   //在维权中标识  状态  代表是否申请维权

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public String getStatus() {
        return status == null ? "" : status;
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

    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getNum() {
        return num == null ? "" : num;
    }

    /**
     * A missing score gives "" here, whereas TescoOrderDetailEnity returns "0" for the same field.
     */
    public String getScore() {
        return score == null ? "" : score;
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
}
