/*
 * Describes one product in the score shop, with price, old price, score price, required score,
 * rating, counts and images. Getters never return null. The three price fields default to "0";
 * ids, names, counts, images and score default to an empty string.
 */
package com.dratavex.app.shopping.entity;

/**
 * 积分商城
 */
public class TescoIntrgralShopEntity {
    private String id;
    private String name;
    private String shop_id;
    private String price;
    private String old_price;
    private String avgscore;
    private String buynum;
    private String cmtnum;
    private String cover_img;
    private String thumbnail_url;
    private String score_price;
    private String score;  //需要的积分数;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getOld_price() {
        return old_price == null ? "0" : old_price;
    }

    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }

    public String getAvgscore() {
        return avgscore == null ? "" : avgscore;
    }

    public String getBuynum() {
        return buynum == null ? "" : buynum;
    }

    public String getCmtnum() {
        return cmtnum == null ? "" : cmtnum;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public String getThumbnail_url() {
        return thumbnail_url == null ? "" : thumbnail_url;
    }

    public String getScore_price() {
        return score_price == null ? "0" : score_price;
    }

    /**
     * Unlike score_price, a missing score gives "" rather than "0". Code that parses it as a
     * number must handle the empty case.
     */
    public String getScore() {
        return score == null ? "" : score;
    }
}
