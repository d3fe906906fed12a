/*
 * Response to order creation; getData returns null when no payload arrived.
 */
package com.dratavex.app.shopping.entity;

/**
 * 创建订单成功后返回实体
 */
public class TescoCreateOrderParseEntity extends InfoResponseEntity {
    private TescoCreateOrderSucceedEntity data;

    public TescoCreateOrderSucceedEntity getData() {
        return data;
    }
}
