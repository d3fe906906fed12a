/*
 * Holds a parsed prize-record response. It does not extend MessageResponseEntity, so it declares
 * its own code, and its msg field holds the list of MyShakeRecordEntity rows, not a text message.
 */
package com.dratavex.app.home.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MyShakeRecordResponseEntity {
    private String code;
    private ArrayList<MyShakeRecordEntity> msg;

    /**
     * Builds the instance from JSON through JsonUtils; getCode and getMsg return null for anything
     * left unset.
     */
    public static MyShakeRecordResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, MyShakeRecordResponseEntity.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MyShakeRecordEntity> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<MyShakeRecordEntity> msg) {
        this.msg = msg;
    }
}
