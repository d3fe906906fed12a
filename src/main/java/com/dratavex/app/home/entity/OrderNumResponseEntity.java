/*
 * Holds a parsed server response that adds one OrderNumEntity in vo; getInstance builds it from
 * JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class OrderNumResponseEntity extends MessageResponseEntity {
    private OrderNumEntity vo;


    public static OrderNumResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, OrderNumResponseEntity.class);
    }

    public OrderNumEntity getVo() {
        return vo;
    }
}
