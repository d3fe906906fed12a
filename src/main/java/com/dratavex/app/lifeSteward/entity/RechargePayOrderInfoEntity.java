package com.dratavex.app.lifeSteward.entity;

/**
 * Bundles pid, mid, paypwd and payprice as strings, each set once through the constructor. The
 * class has no getters, so the values are reachable only through its private fields.
 */
public class RechargePayOrderInfoEntity {
    private String pid;
    private String mid;
    private String paypwd;
    private String payprice;

    public RechargePayOrderInfoEntity(String pid, String mid, String paypwd, String payprice) {
        this.pid = pid;
        this.mid = mid;
        this.paypwd = paypwd;
        this.payprice = payprice;
    }

}
