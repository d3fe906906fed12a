/*
 * Holds a parsed server response that adds a list of ProvinceEntity items; getIntance builds it
 * from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ProvinceResponseEntity extends MessageResponseEntity {

    public static ProvinceResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, ProvinceResponseEntity.class);
    }

    private ArrayList<ProvinceEntity> list;


    public ArrayList<ProvinceEntity> getList() {
        return list;
    }
}
