/*
 * Parses a response string, through JsonUtils, into the message response plus one like flag; the
 * flag's getter yields "0" while the flag is null.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class CancelPraiseEntity extends MessageResponseEntity {
    /*  是否点赞 0没点赞 1已点赞*/
    private String is_zan;

    public static CancelPraiseEntity getInstance(String data) {
        return JsonUtils.fromJson(data, CancelPraiseEntity.class);
    }

    public String getIs_zan() {
        return is_zan == null ? "0" : is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }
}
