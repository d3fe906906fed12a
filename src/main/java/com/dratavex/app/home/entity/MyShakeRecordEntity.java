/*
 * Describes one prize record with its name, value, type, condition, date and user id. The four
 * prize getters return "" in place of null so display code can use them directly, while idate and
 * userid pass through unchanged.
 */
package com.dratavex.app.home.entity;

public class MyShakeRecordEntity {

    private String prize_name;
    private String prize_val;
    private String prize_type;
    private String idate;
    private String userid;
    private String prize_condition;

    public String getPrize_name() {
        return prize_name != null ? prize_name : "";
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_val() {
        return prize_val != null ? prize_val : "";
    }

    public void setPrize_val(String prize_val) {
        this.prize_val = prize_val;
    }

    public String getPrize_type() {
        return prize_type != null ? prize_type : "";
    }

    public void setPrize_type(String prize_type) {
        this.prize_type = prize_type;
    }

    /**
     * Unlike the prize getters, this returns null when the date was never set.
     */
    public String getIdate() {
        return idate;
    }

    public void setIdate(String idate) {
        this.idate = idate;
    }

    /**
     * Also returns null when unset; there is no empty-string fallback.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPrize_condition() {
        return prize_condition != null ? prize_condition : "";
    }

    public void setPrize_condition(String prize_condition) {
        this.prize_condition = prize_condition;
    }
}
