/*
 * Parses the home data reply into the inherited status and message fields plus a single
 * BPHomeDataEntity under data, using JsonUtils.fromJson.
 */
package com.dratavex.device.bloodpressure.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class BPHomeDataResponseEntity extends MessageResponseEntity {
    private BPHomeDataEntity data;

    public static BPHomeDataResponseEntity getInstance(String content) {
        return (BPHomeDataResponseEntity) JsonUtils.fromJson(content, BPHomeDataResponseEntity.class);
    }

    public BPHomeDataEntity getData() {
        return this.data;
    }
}
