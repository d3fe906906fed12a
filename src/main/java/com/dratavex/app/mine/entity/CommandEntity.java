/*
 * Serializable pair of String fields, com_id and com_name, with plain getters and setters and no
 * checks, so either value may be null.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;

public class CommandEntity implements Serializable
{
    private  String com_id;

    private  String com_name;


    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCom_name() {
        return com_name;
    }
}
