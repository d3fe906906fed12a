/*
 * A list of door entities that getInstance parses from a JSON array through JsonUtils.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class SmartDoorUseInfoEntity extends ArrayList<SmartDoorEntity> {
    public static SmartDoorUseInfoEntity getInstance(String value) {
        return JsonUtils.fromJson(value, SmartDoorUseInfoEntity.class);
    }
}
