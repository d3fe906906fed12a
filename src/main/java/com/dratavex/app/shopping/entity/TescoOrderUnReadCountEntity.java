/*
 * Order counts per status, held as strings.
 */
package com.dratavex.app.shopping.entity;

/**
 * 未读订单类型
 */
public class TescoOrderUnReadCountEntity {
    /**
     * all : 1               全部
     * wait_pay : 1         待支付
     * wait_receipt : 0    待发货
     * deal_complete : 0   已完成
     */

    private String all;
    private String wait_pay;
    private String wait_receipt;
    private String deal_complete;

    /**
     * Each getter returns "" rather than "0" when a count is missing, so code converting it to a
     * number must handle the empty string.
     */
    public String getWait_pay() {
        return wait_pay == null ? "" : wait_pay;
    }

    public String getWait_receipt() {
        return wait_receipt == null ? "" : wait_receipt;
    }

    public String getDeal_complete() {
        return deal_complete == null ? "" : deal_complete;
    }

    public String getAll() {
        return all == null ? "" : all;
    }
}
