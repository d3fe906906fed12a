/*
 * Read-only record for one advertisement, with title, content, picture, url, link fields and an
 * isapp flag. Every getter maps a null field to an empty string, so callers never get null but
 * also cannot tell a missing value from an empty one.
 */
package com.dratavex.app.shopping.entity;

/**
 * 广告图片
 */
public class TescoAdsEntity {
    private String id;
    private String title;
    private String content;
    private String param_id;
    private String picture;
    private String url;
    private String jumpto;
    private String linktype;
    private String isapp;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getParam_id() {
        return param_id == null ? "" : param_id;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getJumpto() {
        return jumpto == null ? "" : jumpto;
    }

    public String getLinktype() {
        return linktype == null ? "" : linktype;
    }

    public String getIsapp() {
        return isapp == null ? "" : isapp;
    }

    public String getContent() {
        return content == null ? "" : content;
    }
}
