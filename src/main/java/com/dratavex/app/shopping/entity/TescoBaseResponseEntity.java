/*
 * Minimal response with a status and an info message; both getters may return null.
 */
package com.dratavex.app.shopping.entity;

/**
 * 商城最小状态值
 */
public class TescoBaseResponseEntity {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
