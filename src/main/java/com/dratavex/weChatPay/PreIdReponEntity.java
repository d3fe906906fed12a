/*
 * Parses the same reply as PreIdReponDecodeEntity, but Gson parses list as a nested object into
 * PreList. A list that arrives as a string fails the parse, and getInstance then returns null.
 */
package com.dratavex.weChatPay;

import com.google.gson.Gson;

/**
 * 预支付订单的回复：status 为 0 时 list 中是订单字段
 */
public class PreIdReponEntity {
    private int status;
    private String msg;
    private PreList list;

    /**
     * 由 JSON 解析；解析失败时返回 null
     */
    public static PreIdReponEntity getInstance(String json) {
        try {
            return new Gson().fromJson(json, PreIdReponEntity.class);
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

    public PreList getList() {
        return list;
    }
}
