/*
 * Holds a parsed server response that adds a name and a list of ListEntity items; getIntance
 * builds it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ListResponseEntity extends MessageResponseEntity {
    private String name;

    public String getName() {
        return name;
    }

    public static ListResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, ListResponseEntity.class);
    }

    private ArrayList<ListEntity> list;


    public ArrayList<ListEntity> getList() {
        return list;
    }
}
