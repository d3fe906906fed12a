/*
 * Holds one product listing with prices, shop id, rating, sales count, comment count and images,
 * all kept as strings. Getters turn null into "", except price and old_price, which fall back to
 * "0".
 */
package com.dratavex.app.shopping.entity;

public class TescoWillRobGoodEnity {
    private String id;
    private String name;
    private String price;
    private String old_price;
    private String shop_id;
    private String avgscore;
    private String buynum;
    private String cmtnum;
    private String cover_img;
    private String thumbnail_url;
    private String score_price;
    /**
     * Kept as a string, so getScore returns it unformatted, with null becoming "".
     */
    private String score;


    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /** 活动价格 */
    public String getPrice() {
        return price == null ? "0" : price;
    }

    /** 原价 */
    public String getOld_price() {
        return old_price==null? "0":old_price;
    }

   /** 商户Id */
    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }

    /** 商品评分 */
    public String getAvgscore() {
        return avgscore == null ? "" : avgscore;
    }

    /** 销售量 */
    public String getBuynum() {
        return buynum == null ? "" : buynum;
    }

    /** 评论数量 */
    public String getCmtnum() {
        return cmtnum == null ? "" : cmtnum;
    }

    /** 商品大图 */
    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public String getThumbnail_url() {
        return thumbnail_url == null ? "" : thumbnail_url;
    }

    public String getScore_price() {
        return score_price == null ? "" : score_price;
    }

    public String getScore() {
        return score == null ? "" : score;
    }
}
