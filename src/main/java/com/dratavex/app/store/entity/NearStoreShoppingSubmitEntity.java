/*
 * Pairs a merchant id string with its cart lines. Both are set only in the constructor, and the
 * class has no getters.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;

/**
 * 提交到服务器的商家以及商品数量
 */
public class NearStoreShoppingSubmitEntity {

    private String mid;
    private ArrayList<NearStoreShoppingSubmitGoodsInfoEntity> cart_msg;

    public NearStoreShoppingSubmitEntity(ArrayList<NearStoreShoppingSubmitGoodsInfoEntity> cart_msg, String mid) {
        this.cart_msg = cart_msg;
        this.mid = mid;
    }
}
