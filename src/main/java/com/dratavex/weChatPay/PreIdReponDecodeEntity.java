/*
 * Gson fills status, msg and list from JSON keys of the same names, with list kept as one string
 * rather than parsed. A JSON without status leaves it at 0.
 */
package com.dratavex.weChatPay;

import com.google.gson.Gson;

/**
 * 加密的预支付订单回复：status 为 0 时 list 是加密并 URL 编码后的订单字段
 */
public class PreIdReponDecodeEntity {
    private int status;
    private String msg;
    private String list;

    /**
     * 由 JSON 解析；解析失败时返回 null
     */
    public static PreIdReponDecodeEntity getInstance(String json) {
        // Any parse exception gives null, and Gson also returns null for null or empty input, so
        // callers must check.
        try {
            return new Gson().fromJson(json, PreIdReponDecodeEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getList() {
        return list;
    }
}
