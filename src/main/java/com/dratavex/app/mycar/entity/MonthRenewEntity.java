/*
 * Mutable holder for a monthly renewal reply: a status and message, a list of MonthDataEntity
 * items, the accepted payment types as strings, an integer autopay flag and a balance kept as a
 * string. It has no logic, and each field is read and written only through its plain getter and
 * setter.
 */
package com.dratavex.app.mycar.entity;

import java.util.ArrayList;

public class MonthRenewEntity {
    private int autopay;
    private String balance;
    private ArrayList<MonthDataEntity> data;
    private String msg;
    private ArrayList<String> paytype;
    private String status;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<MonthDataEntity> getData() {
        return this.data;
    }

    public void setData(ArrayList<MonthDataEntity> data) {
        this.data = data;
    }

    public ArrayList<String> getPaytype() {
        return this.paytype;
    }

    public void setPaytype(ArrayList<String> paytype) {
        this.paytype = paytype;
    }

    public int getAutopay() {
        return this.autopay;
    }

    public void setAutopay(int autopay) {
        this.autopay = autopay;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
