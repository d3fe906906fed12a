/*
 * Wraps the order detail payload; getData may return null.
 */
package com.dratavex.app.shopping.entity;

/**
 * 订单详情 解析
 */
public class TescoOrderDetailsParseEnity extends InfoResponseEntity{
    private TescoOrderDetailsEntity data;

    public TescoOrderDetailsEntity getData() {
        return data;
    }
}
