/*
 * Pairs a list of AccoutListEntity records with a list of TotalEntity totals. Both lists are read
 * and replaced as whole lists through the getters and setters.
 */
package com.dratavex.app.home.entity;

import java.util.List;

public class UserGetFeeByMonthEntity {
    private List<AccoutListEntity> List;
    private List<TotalEntity> Total;

    public List<AccoutListEntity> getList() {
        return List;
    }

    public void setList(List<AccoutListEntity> list) {
        List = list;
    }

    public List<TotalEntity> getTotal() {
        return Total;
    }

    public void setTotal(List<TotalEntity> total) {
        Total = total;
    }
}
