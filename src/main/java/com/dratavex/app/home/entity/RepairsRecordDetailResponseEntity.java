/*
 * Holds a parsed server response that adds one repair record; getIntance builds it from JSON
 * through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class RepairsRecordDetailResponseEntity extends MessageResponseEntity {

    public static RepairsRecordDetailResponseEntity getIntance(String json) {

        return JsonUtils.fromJson(json, RepairsRecordDetailResponseEntity.class);
    }


    /**
     * Holds one RepairsRecordEntity rather than a collection; getList returns null when it was
     * never set.
     */
    private RepairsRecordEntity list;

    public RepairsRecordEntity getList() {
        return list;
    }
}
