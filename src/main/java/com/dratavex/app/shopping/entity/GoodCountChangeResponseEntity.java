/*
 * Wraps the quantity-change reply, adding a data payload to the inherited status and info. getData
 * returns null when the reply has no data.
 */
package com.dratavex.app.shopping.entity;

public class GoodCountChangeResponseEntity extends InfoResponseEntity {

    private GoodCountChangeEntity data;

    public GoodCountChangeEntity getData() {
        return data;
    }

    public void setData(GoodCountChangeEntity data) {
        this.data = data;
    }
}
