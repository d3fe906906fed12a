/*
 * One parking record, with all values held as strings and exposed through getters only.
 * ParkRecordAdapter parses createtime and paytime with Long.valueOf, so those two must hold
 * numeric text. It groups rows by the month derived from createtime, not by the month field.
 */
package com.dratavex.app.mycar.entity;

public class ParkingRecordEntity {
    private String card;
    private String cardtype;
    private String createtime;
    private String id;
    private String money;
    private String month;
    private String parkname;
    private String paytime;
    private String stime;
    private String type;

    public String getId() {
        return this.id;
    }

    public String getParkname() {
        return this.parkname;
    }

    public String getStime() {
        return this.stime;
    }

    public String getPaytime() {
        return this.paytime;
    }

    public String getCard() {
        return this.card;
    }

    public String getType() {
        return this.type;
    }

    public String getMonth() {
        return this.month;
    }

    public String getMoney() {
        return this.money;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getCardtype() {
        return this.cardtype;
    }
}
