/*
 * Holds a parsed server response that adds the list allLove of HomeOptionEntity items; getInstance
 * builds it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MyLoveResponseEntity extends MessageResponseEntity {
    public static MyLoveResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, MyLoveResponseEntity.class);
    }

    private ArrayList<HomeOptionEntity> allLove;


    public ArrayList<HomeOptionEntity> getAllLove() {
        return allLove;
    }
}
