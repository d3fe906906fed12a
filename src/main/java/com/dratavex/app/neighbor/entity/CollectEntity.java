/*
 * Parses a response string into the message response plus a collect flag, which getIsCollect reads
 * as "0" whenever the field is null, including after setIsCollect(null).
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class CollectEntity extends MessageResponseEntity {
    /*  是否收藏 0未收藏 1已收藏*/
    private String is_collect;

    public static CollectEntity getInstance(String data) {
        return JsonUtils.fromJson(data, CollectEntity.class);
    }

    public String getIsCollect() {
        return is_collect == null ? "0" : is_collect;
    }

    public void setIsCollect(String is_collect) {
        this.is_collect = is_collect;
    }
}
