/*
 * Permission response that adds a share_data object and a new_id string to the shared message
 * fields. Unlike most getters in the other entities here, these return null as is rather than
 * substituting "".
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;

public class SmartHomeKingRootPermissionEntity extends MessageResponseEntity {

    private SmartHomeKingRootPermissionShareDateEntity share_data;
    private String new_id;

    public SmartHomeKingRootPermissionShareDateEntity getShare_data() {
        return share_data;
    }

    public void setShare_data(SmartHomeKingRootPermissionShareDateEntity share_data) {
        this.share_data = share_data;
    }

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }
}
