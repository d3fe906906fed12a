/*
 * Describes one registered car using string-coded flags. Apart from reads, its only behaviour is
 * flipping the lock and autopay flags between "0" and "1"; these two toggles are the only methods
 * that change a field.
 */
package com.dratavex.app.mycar.entity;

public class MyCarEntity {
    private String autopay;
    private String card;
    private String cardtype;
    private String id;
    private String lock;
    private String status;
    private int type;

    public String getCardtype() {
        return this.cardtype;
    }

    public String getId() {
        return this.id;
    }

    public String getCard() {
        return this.card;
    }

    public String getAutopay() {
        return this.autopay;
    }

    public String getLock() {
        return this.lock;
    }

    public String getStatus() {
        return this.status;
    }

    public void exchangeLockStatus() {
        // Any value other than "0", such as "1" or "2", becomes "0". A null lock throws
        // NullPointerException.
        this.lock = this.lock.equals("0") ? "1" : "0";
    }

    public void exchangeAutoPayStatus() {
        // Applies the same rule as the lock toggle, including the null case, to autopay.
        this.autopay = this.autopay.equals("0") ? "1" : "0";
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "MyCarEntity{id='" + this.id + '\'' + ", card='" + this.card + '\'' + ", autopay='" + this.autopay + '\'' + ", lock='" + this.lock + '\'' + ", status='" + this.status + '\'' + this.cardtype + '\'' + '}';
    }
}
