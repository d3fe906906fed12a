/*
 * Holds a parsed server response that adds a list of RepairTypeEntity items; getIntance builds it
 * from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class RepairTypeResponseEntity extends MessageResponseEntity {



    public static RepairTypeResponseEntity getIntance(String json) {

        return JsonUtils.fromJson(json, RepairTypeResponseEntity.class);
    }

    private ArrayList<RepairTypeEntity> list;


    public ArrayList<RepairTypeEntity> getList() {
        return list;
    }

}
