/*
 * Describes one shop within an order submission: its id, its name and the goods bought there. It
 * sits inside the submission's shop list.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建商家信息
 */
public class SubmitOrderStoreEntity {
    private String shop_id;
    private String shop_name;
    private List<SubmitOrderGoodEntity> goods_list;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setGoods_list(List<SubmitOrderGoodEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    /**
     * When no goods list was set, this returns a new empty list on each call, so items added to
     * the result are lost. Set a list first.
     */
    public List<SubmitOrderGoodEntity> getGoods_list() {
        return goods_list == null ? new ArrayList<SubmitOrderGoodEntity>() : goods_list;
    }
}
