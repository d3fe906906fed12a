/*
 * Payment response carrying the trade number and total fee as strings, built from JSON by
 * getInstance; field names, including the WID prefix, must match the JSON keys.
 */
package com.dratavex.app.shopping.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class LeGouOrderPayResponseEntity extends MessageResponseEntity {
    private String WIDout_trade_no;
    private String WIDtotal_fee;

    public static LeGouOrderPayResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, LeGouOrderPayResponseEntity.class);
    }

    public String getWIDout_trade_no() {
        return WIDout_trade_no;
    }

    public String getWIDtotal_fee() {
        return WIDtotal_fee;
    }
}
