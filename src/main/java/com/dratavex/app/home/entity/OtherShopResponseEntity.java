/*
 * Holds a parsed server response that adds a list of OtherShopEntity items in volist; getIntance
 * builds it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class OtherShopResponseEntity extends MessageResponseEntity {
    public static OtherShopResponseEntity getIntance(String json) {

        return JsonUtils.fromJson(json, OtherShopResponseEntity.class);
    }

    private ArrayList<OtherShopEntity> volist;


    public ArrayList<OtherShopEntity> getVolist() {
        return volist;
    }
}
