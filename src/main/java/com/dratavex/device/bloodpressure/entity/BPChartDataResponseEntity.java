/*
 * Parses a JSON reply into the status and message fields inherited from MessageResponseEntity plus
 * a list of chart points under data. getInstance passes the text to JsonUtils.fromJson and casts
 * the result.
 */
package com.dratavex.device.bloodpressure.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class BPChartDataResponseEntity extends MessageResponseEntity {
    private ArrayList<BPChartDataEntity> data;

    public static BPChartDataResponseEntity getInstance(String content) {
        return (BPChartDataResponseEntity) JsonUtils.fromJson(content, BPChartDataResponseEntity.class);
    }

    public ArrayList<BPChartDataEntity> getData() {
        return this.data;
    }
}
