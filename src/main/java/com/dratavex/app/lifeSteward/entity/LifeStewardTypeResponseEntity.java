/*
 * Response model for the list of life-steward types. MessageResponseEntity supplies the shared
 * status fields, and data holds the LifeStewardTypeEntity items filled in when getIntance parses
 * the reply.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 生活管家类型返回
 */
public class LifeStewardTypeResponseEntity extends MessageResponseEntity {

        private ArrayList<LifeStewardTypeEntity> data;

    /**
     * Builds the type list response from JSON through JsonUtils.fromJson.
     */
    public static LifeStewardTypeResponseEntity getIntance(
            String json) {
        return JsonUtils.fromJson(json, LifeStewardTypeResponseEntity.class);
    }

    public ArrayList<LifeStewardTypeEntity> getData() {
        return data;
    }

}
