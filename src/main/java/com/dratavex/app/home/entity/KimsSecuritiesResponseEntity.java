/*
 * Holds a parsed server response that adds a list of KimsSecuritiesEntity items, the list form of
 * KimsSecuritieResponseEntity's single entry; getInstance builds it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 *
 * 证券类
 */

public class KimsSecuritiesResponseEntity extends MessageResponseEntity {


    private ArrayList<KimsSecuritiesEntity> volist;


    public static KimsSecuritiesResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, KimsSecuritiesResponseEntity.class);
    }

    public ArrayList<KimsSecuritiesEntity> getVolist() {
        return volist;
    }
}
