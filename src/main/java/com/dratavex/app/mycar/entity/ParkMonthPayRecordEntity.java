/*
 * Read-only view of one monthly parking payment record, with every field held as a string and
 * exposed through a getter only. The adapter's delete listener and response handler pass instances
 * by reference. Because equals is not overridden, removing one from a list matches only that same
 * instance.
 */
package com.dratavex.app.mycar.entity;

public class ParkMonthPayRecordEntity {
    private String card;
    private String cardtype;
    private String createtime;
    private String expir;
    private String id;
    private String parkname;
    private String paymoney;
    private String paytime;
    private String renewaltime;
    private String status;
    private String type;

    public String getCardtype() {
        return this.cardtype;
    }

    public String getCard() {
        return this.card;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public String getExpir() {
        return this.expir;
    }

    public String getId() {
        return this.id;
    }

    public String getParkname() {
        return this.parkname;
    }

    public String getPaymoney() {
        return this.paymoney;
    }

    public String getPaytime() {
        return this.paytime;
    }

    public String getRenewaltime() {
        return this.renewaltime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }
}
