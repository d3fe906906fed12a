/*
 * Request body for a freight check, holding the province, the selected goods ids and the member
 * id; the constructor stores its address argument as province.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;

/**
 * 订单运费检测
 */
public class OrderFreightCheckEntity {
    private String province;
    private ArrayList<String> pids;
    private String mid;

    public OrderFreightCheckEntity(String address, ArrayList<String> checkedGoodsIds, String mid) {
        this.province = address;
        this.pids = checkedGoodsIds;
        this.mid = mid;
    }
}
