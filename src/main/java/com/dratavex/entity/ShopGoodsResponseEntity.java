/*
 * Response type parsed from JSON that carries a list of ShopGoodsEntity items in the field volist.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ShopGoodsResponseEntity extends MessageResponseEntity {
    private ArrayList<ShopGoodsEntity> volist;

    public static ShopGoodsResponseEntity getInstance(String json) {
        ShopGoodsResponseEntity entity = JsonUtils.fromJson(json, ShopGoodsResponseEntity.class);
        return entity;
    }

    /**
     * No setter exists, so callers can only read the list, and they get the stored list itself
     * rather than a copy.
     */
    public ArrayList<ShopGoodsEntity> getVolist() {
        return volist;
    }
}
