/*
 * Response type parsed from JSON through getInstance, adding a list of ShoppingOrderInfoEntity
 * items that callers can read but not replace.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ShoppingOrderInfoResponseEntity extends MessageResponseEntity {
    private ArrayList<ShoppingOrderInfoEntity> list;

    public static ShoppingOrderInfoResponseEntity getInstance(String json) {
        ShoppingOrderInfoResponseEntity entity = JsonUtils.fromJson(json, ShoppingOrderInfoResponseEntity.class);
        return entity;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits reach this object.
     */
    public ArrayList<ShoppingOrderInfoEntity> getList() {
        return list;
    }
}
