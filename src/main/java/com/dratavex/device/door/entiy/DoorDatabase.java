/*
 * A list of door groups, each an inner list of SmartDoorEntity, that getInstance parses from JSON
 * through JsonUtils.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 门禁数据合集
 */

public class DoorDatabase extends ArrayList<ArrayList<SmartDoorEntity>> {
    public static DoorDatabase getInstance(String value) {
        return JsonUtils.fromJson(value, DoorDatabase.class);
    }
}
