/*
 * Response wrapper that adds a list of ParkMonthPayRecordEntity to the inherited message fields;
 * getInstance builds one from a JSON string through JsonUtils.fromJson.
 */
package com.dratavex.app.mycar.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ParkingPayRecordResponseEntity extends MessageResponseEntity {
    private ArrayList<ParkMonthPayRecordEntity> data;

    public static ParkingPayRecordResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, ParkingPayRecordResponseEntity.class);
    }

    public ArrayList<ParkMonthPayRecordEntity> getData() {
        return this.data;
    }
}
