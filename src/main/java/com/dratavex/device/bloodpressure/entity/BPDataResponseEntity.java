/*
 * Parses a JSON reply into the inherited status and message fields plus a list of BPDataEntity
 * readings under data. getInstance delegates to JsonUtils.fromJson.
 */
package com.dratavex.device.bloodpressure.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class BPDataResponseEntity extends MessageResponseEntity {
    private ArrayList<BPDataEntity> data;

    public static BPDataResponseEntity getInstance(String content) {
        return (BPDataResponseEntity) JsonUtils.fromJson(content, BPDataResponseEntity.class);
    }

    public ArrayList<BPDataEntity> getData() {
        return this.data;
    }
}
