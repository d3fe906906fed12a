/*
 * Identifies one item of an order being created, by id only.
 */
package com.dratavex.app.shopping.entity;

/**
 * 创建订单商品
 */
public class TescoCreateOrderGoodEntity {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
