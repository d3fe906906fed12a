/*
 * Order list response: the orders, order counts per status and the page count.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class TescoOrderListEntity extends InfoResponseEntity {

    private List<TescoOrderEnity> data;
    /**
     * status_cnt : {"all":"1","wait_pay":"1","wait_receipt":"0","deal_complete":"0"}
     */
    private TescoOrderUnReadCountEntity status_cnt;
    /**
     * Public and also exposed by a getter; only the getter turns null into "0".
     */
    public String pages;

    /**
     * May return null when no counts were sent.
     */
    public TescoOrderUnReadCountEntity getStatus_cnt() {
        return status_cnt;
    }

    public List<TescoOrderEnity> getData() {
        return data == null ? new ArrayList<TescoOrderEnity>() : data;
    }

    public String getPages() {
        return pages == null ? "0" : pages;
    }
}
