/*
 * Describes one shop's part of a new order: its id, the note in mark, and the goods ids bought
 * there. Values are only set, never read back here.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 创建订单店铺
 */
public class TescoCreateOrderShopEntity {
    private String shop_id;
    private String mark;
    private List<TescoCreateOrderGoodEntity> goods_list;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setGoods_list(List<TescoCreateOrderGoodEntity> goods_list) {
        this.goods_list = goods_list;
    }

}
