/*
 * Pairs a chosen voucher id with the shop it applies to when an order is created.
 */
package com.dratavex.app.shopping.entity;

/**
 * 创建订单优惠券
 */
public class TescoCreateOrderVoucherEntity {
    private String shop_id;
    private String vid;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
