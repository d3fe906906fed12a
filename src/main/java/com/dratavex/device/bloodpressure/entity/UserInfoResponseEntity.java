/*
 * Parses the user info reply into the inherited status and message fields plus one UserInfoEntity
 * under data, using JsonUtils.fromJson.
 */
package com.dratavex.device.bloodpressure.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class UserInfoResponseEntity extends MessageResponseEntity {
    private UserInfoEntity data;

    public static UserInfoResponseEntity getInstance(String content) {
        return (UserInfoResponseEntity) JsonUtils.fromJson(content, UserInfoResponseEntity.class);
    }

    public UserInfoEntity getData() {
        return this.data;
    }
}
