/*
 * Rename response: the shared message fields plus one result item, read and replaced through a
 * plain getter and setter with no null default.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;

/**
 * 智能家居重命名
 */
public class SmartHomeKeyEditEntity extends MessageResponseEntity {
    private SmartHomeKeyEditItemEntity result;

    public SmartHomeKeyEditItemEntity getResult() {
        return result;
    }

    public void setResult(SmartHomeKeyEditItemEntity result) {
        this.result = result;
    }
}
