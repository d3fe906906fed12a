/*
 * Refund request body made of id, mid and status.
 */
package com.dratavex.app.shopping.entity;

/**
 * 退款
 */
public class TescoOrderRefundCommitEnity {
    /**
     * id : 1
     * mid : 11
     * status : 1
     */

    private String id;
    private String mid;
    private String status;

    public TescoOrderRefundCommitEnity() {
    }

    /**
     * Sets all three fields at once. There are no setters, so this is the only way to fill them.
     */
    public TescoOrderRefundCommitEnity(String id, String mid, String status) {
        this.id = id;
        this.mid = mid;
        this.status = status;
    }
}
