/*
 * Response model for a list of orders. MessageResponseEntity supplies the shared status fields,
 * and data holds the LifeStewardOrderListEntity items filled in when getIntance parses the reply.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class LifeStewardOrderListResponseEntity extends MessageResponseEntity {

        private ArrayList<LifeStewardOrderListEntity> data;

    /**
     * Builds the order list response from JSON through JsonUtils.fromJson.
     */
    public static LifeStewardOrderListResponseEntity getIntance(
            String json) {
        return JsonUtils.fromJson(json, LifeStewardOrderListResponseEntity.class);
    }

    public ArrayList<LifeStewardOrderListEntity> getData() {
        return data;
    }

}
