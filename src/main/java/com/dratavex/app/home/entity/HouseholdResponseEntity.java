/*
 * Holds a parsed server response that adds a list of HouseholdEntity items; getIntance builds it
 * from JSON through JsonUtils, and getRes hands back that list.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class HouseholdResponseEntity extends MessageResponseEntity {
    private ArrayList<HouseholdEntity> res;

    public static HouseholdResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, HouseholdResponseEntity.class);
    }

    public ArrayList<HouseholdEntity> getRes() {
        return res;
    }
}
