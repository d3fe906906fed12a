/*
 * Holds seven string fields parsed from a JSON response by getIntance through JsonUtils. Six
 * getters turn a null field into an empty string, so callers can use them without null checks.
 * getSeller_id returns the raw field, which may be null.
 */
package com.dratavex.app.home.entity;

import com.dratavex.utils.JsonUtils;

public class AlipayInfoDecodeResponseEntity {

    private String eid;
    private String ename;
    private String app_id;
    private String seller_id;
    private String private_key;
    private String return_url;
    private String batch_no;

    /**
     * The cast is on JsonUtils' return value; the parsing rules are whatever JsonUtils applies.
     */
    public static AlipayInfoDecodeResponseEntity getIntance(String result) {
        return (AlipayInfoDecodeResponseEntity) JsonUtils.fromJson(result, AlipayInfoDecodeResponseEntity.class);
    }

    public String getEid() {
        return eid==null?"":eid;
    }

    public String getEname() {
        return ename==null?"":ename;
    }

    public String getApp_id() {
        return app_id==null?"":app_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getPrivate_key() {
        return private_key==null?"":private_key;
    }

    public String getReturn_url() {
        return return_url==null?"":return_url;
    }

    public String getBatch_no() {
        return batch_no==null?"":batch_no;
    }
}
