/*
 * Pairs a goods id with a quantity. Both are set only in the constructor, with no accessors.
 */
package com.dratavex.app.store.entity;

/**
 * 提交购买商品信息
 */
public class NearStoreShopsSubmitGoodsEntity {
    private int goods_id;
    private int nums;

    public NearStoreShopsSubmitGoodsEntity(int goods_id, int nums) {
        this.goods_id = goods_id;
        this.nums = nums;
    }
}
