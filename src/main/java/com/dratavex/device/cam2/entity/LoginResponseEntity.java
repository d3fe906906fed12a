/*
 * Wraps a reply made of a code string and a LoginEntity msg. getInstance hands the raw string to
 * JsonUtils.fromJson with this class and casts the result back to LoginResponseEntity.
 */
package com.dratavex.device.cam2.entity;

import com.dratavex.utils.JsonUtils;

public class LoginResponseEntity {
    private String code;

    private LoginEntity msg;

    public static LoginResponseEntity getInstance(String s) {
        return (LoginResponseEntity) JsonUtils
                .fromJson(s, LoginResponseEntity.class);
    }

    public String getCode() {
        return code;
    }

    public LoginEntity getMsg() {
        return msg;
    }
}
