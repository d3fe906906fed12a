/*
 * Minimal reply holding only a status and a message, parsed from JSON by getInstance. Unlike the
 * list wrappers, it does not extend MessageResponseEntity.
 */
package com.dratavex.app.mycar.entity;

import com.dratavex.utils.JsonUtils;

public class ParkingRequestEntity {
    private String msg;
    private String status;

    public static ParkingRequestEntity getInstance(String json) {
        return JsonUtils.fromJson(json, ParkingRequestEntity.class);
    }

    public String getMsg() {
        return this.msg;
    }

    public String getStatus() {
        return this.status;
    }
}
