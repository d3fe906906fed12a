/*
 * Holds a parsed server response that adds a list of MyWelfaresEntity items; getIntance builds it
 * from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MyWelfaresResponseEntity extends MessageResponseEntity {


    public static MyWelfaresResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, MyWelfaresResponseEntity.class);
    }

    private ArrayList<MyWelfaresEntity> list;


    public ArrayList<MyWelfaresEntity> getList() {
        return list;
    }


}
