/*
 * Values returned after an order is created: pid, amount to pay, score and a time limit. Each is a
 * string with a default when missing.
 */
package com.dratavex.app.shopping.entity;

/**
 * 创建订单，成功后返回的参数
 */
public class TescoCreateOrderSucceedEntity {
    private String pid;
    private String payprice;
    private String score;
    private String limit_time;

    /**
     * Defaults to "-1" rather than "0", unlike the amount fields.
     */
    public String getLimit_time() {
        return limit_time == null?"-1":limit_time;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public String getPayprice() {
        return payprice == null?"0":payprice;
    }

    public String getScore() {
        return score == null? "0" : score;
    }
}
