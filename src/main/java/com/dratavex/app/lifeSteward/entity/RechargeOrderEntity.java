/*
 * Describes an order created for a recharge, with order number, action and money as strings. Only
 * getters exist, so the values are never assigned here.
 */
package com.dratavex.app.lifeSteward.entity;

/**
 * 类描述：充值生成订单实体类
 */
public class RechargeOrderEntity {
    private String orderNum;
    private String action;
    private String money;

    public String getOrderNum() {
        return orderNum;
    }

    public String getAction() {
        return action;
    }

    public String getMoney() {
        return money;
    }
}
