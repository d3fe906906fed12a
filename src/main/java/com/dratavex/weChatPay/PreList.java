/*
 * Gson fills the six private string fields from JSON keys of exactly these lower-case names:
 * appid, partnerid, prepayid, noncestr, timestamp and sign. Absent keys stay null. getInstance
 * parses a bare object, and PreIdReponEntity holds one of these under list.
 */
package com.dratavex.weChatPay;

import com.google.gson.Gson;

/**
 * 预支付订单的字段（微信 PayReq 所需）
 */
public class PreList {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    /**
     * 由 JSON 解析；解析失败时返回 null
     */
    public static PreList getInstance(String json) {
        try {
            return new Gson().fromJson(json, PreList.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
