/*
 * Door-detail response that adds one result item and one share_data object to the shared message
 * fields. Both accessors store and return values as they are, so callers must handle null for a
 * missing part.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;

public class SmartHomeKingRootDoorsDetailEntity extends MessageResponseEntity {

    private SmartHomeKingRootDoorsDetailItemEntity result;
    private SmartHomeKingRootPermissionShareDateEntity share_data;

    public SmartHomeKingRootDoorsDetailItemEntity getResult() {
        return result;
    }

    public void setResult(SmartHomeKingRootDoorsDetailItemEntity result) {
        this.result = result;
    }

    public SmartHomeKingRootPermissionShareDateEntity getShare_data() {
        return share_data;
    }

    public void setShare_data(SmartHomeKingRootPermissionShareDateEntity share_data) {
        this.share_data = share_data;
    }
}
