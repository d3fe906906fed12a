/*
 * Holds the text fields of one access advertisement as read from JSON. Every getter returns an
 * empty string instead of null, so callers can use the values without null checks. The url field
 * has a getter even though the sample JSON in the comment below lists no url.
 */
package com.dratavex.device.door.entiy;

/**
 * 门禁广告实体类
 *
 */
public class EntranceGuardAdvertEntiy {
    /**
     *"ad":{"title":"标题","picture":"广告图片1","linktype":"kind链接类型","content":"内容","contenttitle":"内容标题"}
     */
    private String title;
    private String picture;
    private String linktype;
    private String content;
    private String url;
    private String contenttitle;

    public String getTitle() {
        return title==null?"":title;
    }


    public String getPicture() {
        return picture==null?"":picture;
    }


    public String getLinktype() {
        return linktype==null?"":linktype;
    }


    public String getContent() {
        return content==null?"":content;
    }


    public String getUrl() {
        return url==null?"":url;
    }


    public String getContenttitle() {
        return contenttitle==null?"":contenttitle;
    }

}
