/*
 * Response type built from JSON, adding a list of ImgEntity items to what MessageResponseEntity
 * holds.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ShopAdsResponseEntity extends MessageResponseEntity {
    private ArrayList<ImgEntity> info;

    /**
     * Parsing is left wholly to JsonUtils.fromJson with this class as the target; the result is
     * returned as is, with no checks.
     */
    public static ShopAdsResponseEntity getInstance(String json) {
        ShopAdsResponseEntity entity = JsonUtils.fromJson(json, ShopAdsResponseEntity.class);
        return entity;
    }

    public ArrayList<ImgEntity> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<ImgEntity> info) {
        this.info = info;
    }
}
