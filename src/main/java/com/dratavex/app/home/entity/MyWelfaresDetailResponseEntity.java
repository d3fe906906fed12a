/*
 * Holds a parsed server response that adds one MyWelfaresDetailEntity in detail; getIntance builds
 * it from JSON through JsonUtils.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class MyWelfaresDetailResponseEntity extends MessageResponseEntity {


    public static MyWelfaresDetailResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, MyWelfaresDetailResponseEntity.class);
    }

    private MyWelfaresDetailEntity detail;

    public MyWelfaresDetailEntity getDetail() {
        return detail;
    }

}
