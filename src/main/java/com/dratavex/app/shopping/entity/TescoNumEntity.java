/*
 * Holds one count as a string, "0" when missing.
 */
package com.dratavex.app.shopping.entity;

/**
 * 数量
 */
public class TescoNumEntity {
    private String cnt;

    public String getCnt() {
       return cnt == null?"0":cnt;
    }
}
