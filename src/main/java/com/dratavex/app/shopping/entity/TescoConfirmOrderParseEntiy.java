/*
 * Wraps the confirmation-page data; a missing payload yields a new empty entity on each call,
 * never null.
 */
package com.dratavex.app.shopping.entity;

/**
 * 订单确认页解析
 */
public class TescoConfirmOrderParseEntiy extends InfoResponseEntity {
    private TescoConfirmOrderEntity data;

    public TescoConfirmOrderEntity getData() {
        return data == null ? new TescoConfirmOrderEntity() : data;
    }
}
