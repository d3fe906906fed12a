/*
 * Carries the data of one payment: amount, payment status and trade number, as strings. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;

/**
 * 缴费实体类
 */

public class QianFeiEntity implements Serializable {
    /**
     * A fixed id keeps earlier serialized forms readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String WIDtotal_fee;// 金额
    private String status;// 缴费状态
    private String WIDout_trade_no;

    public String getWIDtotal_fee() {
        return WIDtotal_fee;
    }

    public void setWIDtotal_fee(String wIDtotal_fee) {
        // The parameter differs from the field only in the case of its first letter, so this
        // assignment reaches the field without this.
        WIDtotal_fee = wIDtotal_fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWIDout_trade_no() {
        return WIDout_trade_no;
    }

    public void setWIDout_trade_no(String wIDout_trade_no) {
        WIDout_trade_no = wIDout_trade_no;
    }
}
