/*
 * Plain pair of strings, deid and balancePay, each with an unchecked getter and setter; both stay
 * null until set, and balancePay is kept as text.
 */
package com.dratavex.entity;

public class ShoppingBalanceEntity {
    private String deid;
    private String balancePay;

    public String getDeid() {
        return deid;
    }

    public void setDeid(String deid) {
        this.deid = deid;
    }

    public String getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(String balancePay) {
        this.balancePay = balancePay;
    }
}
