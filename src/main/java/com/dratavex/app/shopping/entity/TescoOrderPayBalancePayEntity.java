/*
 * Request parameters for paying an order from balance or score: pay type, pay password, user id,
 * pid, amount and score. Only setters exist, so the caller fills the object. Nothing here reads
 * the values back or checks that the required ones were set.
 */
package com.dratavex.app.shopping.entity;

/**
 * 余额或积分支付订单需要的参数
 */
public class TescoOrderPayBalancePayEntity {
    private String paytype;                                  //必传:支付类型(4:余额支付，5:积分支付)
    private String paypwd;                                  //必传:支付密码
    private String mid;                                        //必传:用户ID
    private String pid;                                         //必传:订单组ID
    private String payprice;                                 //必传:支付金额或积分
    private String score;                                       //必传:积分

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
