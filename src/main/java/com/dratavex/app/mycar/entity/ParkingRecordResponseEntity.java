/*
 * Response wrapper carrying a list of ParkingRecordEntity beside the inherited message fields;
 * getInstance parses a JSON string into it through JsonUtils.fromJson.
 */
package com.dratavex.app.mycar.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ParkingRecordResponseEntity extends MessageResponseEntity {
    private ArrayList<ParkingRecordEntity> data;

    public static ParkingRecordResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, ParkingRecordResponseEntity.class);
    }

    public ArrayList<ParkingRecordEntity> getData() {
        return this.data;
    }
}
