/*
 * Read-only view of a typed group: no setters are declared, and every getter turns a null field
 * into an empty value so callers need no null checks.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class ServiceTypeDataEntity {

    private String id;
    private String typename;
    private String createtime;
    private ArrayList<ServiceDataEntity> zhoubian;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTypename() {
        return typename == null ? "" : typename;
    }

    public String getCreatetime() {
        return createtime == null ? "" : createtime;
    }

    /**
     * Creates and stores an empty list on the first call, so later calls and the caller's
     * additions share that same list.
     */
    public ArrayList<ServiceDataEntity> getCommonService() {
        if (zhoubian == null) {
            zhoubian = new ArrayList<ServiceDataEntity>();
        }
        return zhoubian;
    }

}
