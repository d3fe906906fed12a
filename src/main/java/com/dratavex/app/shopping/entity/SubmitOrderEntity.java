/*
 * Holds the user id and the per-shop entries of an order being submitted; each shop entry carries
 * its own goods list.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于创建订单，用户的个人信息
 */
public class SubmitOrderEntity {
    private String mid;
    private List<SubmitOrderStoreEntity> data_str;

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setData_str(List<SubmitOrderStoreEntity> data_str) {
        this.data_str = data_str;
    }

    public String getMid() {
        return mid;
    }

    /**
     * When no list was set, each call returns a new empty list that is not stored, so items added
     * to it are lost.
     */
    public List<SubmitOrderStoreEntity> getData_str() {
        return data_str == null ? new ArrayList<SubmitOrderStoreEntity>() : data_str;
    }
}
