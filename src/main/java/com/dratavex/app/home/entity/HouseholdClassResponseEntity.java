/*
 * Holds a parsed server response that adds a list of HouseholdClassEntity items; getIntance builds
 * it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class HouseholdClassResponseEntity extends MessageResponseEntity {
    public static HouseholdClassResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, HouseholdClassResponseEntity.class);
    }

    /**
     * Package-private and without a setter, so getRes returns null unless parsing or code in this
     * package fills it.
     */
    ArrayList<HouseholdClassEntity> res;

    public ArrayList<HouseholdClassEntity> getRes() {
        return res;
    }
}
