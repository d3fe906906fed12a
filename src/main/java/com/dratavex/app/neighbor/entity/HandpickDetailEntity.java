/*
 * Read-only holder for one selected article within a column, with no setters or factory here; its
 * getters turn null text into "" and a null date into "0".
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.UrlData;

import java.io.Serializable;

/**
 * 精选详情实体类
 */
public class HandpickDetailEntity implements Serializable {
    // 栏目ID
    private String id;

    // 栏目关键字
    private String key;

    // 栏目名称
    private String columnName;

    // 文章标题
    private String title;

    // 文章内容
    private String content;

    // 文章图片
    private String picurl;

    // 文章时间
    private String date;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getColumnName() {
        return columnName == null ? "" : columnName;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getPicurl() {
        // Prepends SERVER_IMAGE_URL to the stored path unconditionally, even when the path already
        // contains http.
        return UrlData.SERVER_IMAGE_URL + picurl;
    }

    public String getDate() {
        return date == null ? "0" : date;
    }

}
