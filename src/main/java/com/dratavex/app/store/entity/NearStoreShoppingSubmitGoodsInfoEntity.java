/*
 * Pairs a cart id with a quantity. Both are set only in the constructor, with no accessors.
 */
package com.dratavex.app.store.entity;

/**
 * 商品数量
 */
public class NearStoreShoppingSubmitGoodsInfoEntity {
    private int cart_id;
    private int nums;

    public NearStoreShoppingSubmitGoodsInfoEntity(int cart_id, int nums) {
        this.cart_id = cart_id;
        this.nums = nums;
    }
}
