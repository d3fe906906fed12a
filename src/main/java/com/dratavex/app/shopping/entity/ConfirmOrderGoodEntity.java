/*
 * Holds one good line of an order confirmation. Getters never return null: text fields fall back
 * to "", while nums, price, subtotal and score fall back to "0". A missing numeric value therefore
 * still parses, as zero.
 */
package com.dratavex.app.shopping.entity;

public class ConfirmOrderGoodEntity {
    private String id;
    private String name;
    private String thumbnail_url;
    private String nums;
    private String price;
    private String subtotal;
    private String score;
    private String buy_type;
    private String sku_val;
    private String sku_rel_id;

    public String getSku_val() {
        return sku_val == null ? "" : sku_val;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getThumbnail_url() {
        return thumbnail_url == null ? "" : thumbnail_url;
    }

    /**
     * The quantity stays a string exactly as received; callers convert it when they need a number.
     */
    public String getNums() {
        return nums == null ? "0" : nums;
    }

    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getSubtotal() {
        return subtotal == null ? "0" : subtotal;
    }

    public String getScore() {
        return score == null ? "0" : score;
    }

    public String getBuy_type() {
        return buy_type == null ? "" : buy_type;
    }

    public String getSku_rel_id() {
        return sku_rel_id == null ? "" : sku_rel_id;
    }

}
