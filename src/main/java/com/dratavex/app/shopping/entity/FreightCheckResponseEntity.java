/*
 * Parses a freight check reply, adding an is_change field to the shared message response.
 * getInstance delegates to JsonUtils, and getIs_change returns null when the field is absent.
 */
package com.dratavex.app.shopping.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class FreightCheckResponseEntity extends MessageResponseEntity {
    private String is_change;

    public static FreightCheckResponseEntity getInstance(String content) {
        return JsonUtils.fromJson(content, FreightCheckResponseEntity.class);
    }

    public String getIs_change() {
        return is_change;
    }

}
