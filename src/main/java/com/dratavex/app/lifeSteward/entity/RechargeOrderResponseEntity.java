/*
 * Adds a RechargeOrderEntity under data to MessageResponseEntity's fields. getData returns null
 * when no data was present.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;

/**
 * 类描述：充值下单响应数据类
 */
public class RechargeOrderResponseEntity extends MessageResponseEntity {

    private RechargeOrderEntity data;

    public RechargeOrderEntity getData() {
        return data;
    }

}
