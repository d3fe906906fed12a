/*
 * Holds a parsed server response that adds a single KimsSecuritiesEntity; getInstance builds it
 * from JSON through JsonUtils, and getVo returns that one entry.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 *
 * 证券类
 */

public class KimsSecuritieResponseEntity extends MessageResponseEntity {


    private KimsSecuritiesEntity vo;

    public static KimsSecuritieResponseEntity getInstance(String json) {
        return  JsonUtils.fromJson(json, KimsSecuritieResponseEntity.class);
    }

    public KimsSecuritiesEntity getVo() {
        return vo;
    }


}
