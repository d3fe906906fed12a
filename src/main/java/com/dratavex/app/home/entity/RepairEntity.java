/*
 * Holds a status string and a list of TypeListEntity repair types, with plain getters and setters.
 * Null values pass through unchanged.
 */
package com.dratavex.app.home.entity;

import java.util.ArrayList;

public class RepairEntity {
    private String status;
    private ArrayList<TypeListEntity> typelist;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<TypeListEntity> getTypelist() {
        return typelist;
    }

    public void setTypelist(ArrayList<TypeListEntity> typelist) {
        this.typelist = typelist;
    }

    @Override
    public String toString() {
        // The list part relies on ArrayList.toString, which prints each TypeListEntity through its
        // own toString.
        return "RepairEntity{" +
                "status='" + status + '\'' +
                ", typelist=" + typelist +
                '}';
    }
}
