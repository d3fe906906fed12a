/*
 * Holds a login message's method, id, system block and params block, read through getters. The two
 * nested classes group the system fields (ver, sign, key, time) and the request fields (phone,
 * userId, type).
 */
package com.dratavex.device.cam2.entity;

public class LoginEntity {
    private String method;
    private String id;
    private TSystem system;
    private TParams params;

    public String getMethod() {
        return method;
    }

    public TSystem getSystem() {
        return system;
    }

    public TParams getParams() {
        return params;
    }

    public String getId() {
        return id;
    }

    public class TSystem {
        private String ver;
        private String sign;
        private String key;
        private String time;
    }

    public class TParams {
        private String phone;
        private String userId;
        private String type;
    }
}
