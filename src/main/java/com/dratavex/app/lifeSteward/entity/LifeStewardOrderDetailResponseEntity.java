/*
 * Response model for a single life-steward order. The status fields come from
 * MessageResponseEntity, and the order itself comes from data, which is filled when getIntance
 * parses the JSON text.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class LifeStewardOrderDetailResponseEntity extends MessageResponseEntity {

        private LifeStewardOrderDetailEntity data;

    /**
     * Builds the response from JSON through JsonUtils.fromJson.
     */
    public static LifeStewardOrderDetailResponseEntity getIntance(
            String json) {
        return JsonUtils.fromJson(json, LifeStewardOrderDetailResponseEntity.class);
    }

    public LifeStewardOrderDetailEntity getData() {
        return data;
    }

}
