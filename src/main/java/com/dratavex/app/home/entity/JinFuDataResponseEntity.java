/*
 * Adds a nested data object, a url and an appkey to the shared message response, all built from a
 * JSON string by getInstance. url and appkey read as "" when absent, while data may be null.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class JinFuDataResponseEntity extends MessageResponseEntity{
    private JinFuDataEntity data;
    private String url;
    private String appkey;

    public static JinFuDataResponseEntity getInstance(String result) {
        return JsonUtils.fromJson(result, JinFuDataResponseEntity.class);
    }

    public JinFuDataEntity getData() {
        return data;
    }

    public String getUrl() {
        return url==null?"":url;
    }

    public String getAppkey() {
        return appkey==null?"":appkey;
    }
}
