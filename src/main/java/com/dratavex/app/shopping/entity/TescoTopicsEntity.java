/*
 * Describes one topic entry: display type, title, style, target link and two image addresses.
 * Getters turn null into "", except show_type, which defaults to "0".
 */
package com.dratavex.app.shopping.entity;

public class TescoTopicsEntity {
    private String  show_type;
    private String id;
    private String title;
    private String style;
    private String target_url;
    private String cover_pic;
    private String special_pic;
    public String getShow_type() {
        return show_type == null ? "0" : show_type;
    }

    /**
     * Unlike the other getters, the id is returned as stored, so callers can receive null.
     */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getStyle() {
        return style == null ? "" : style;
    }

    public String getTarget_url() {
        return target_url == null ? "" : target_url;
    }

    public String getCover_pic() {
        return cover_pic == null ? "" : cover_pic;
    }

    public String getSpecial_pic() {
        return special_pic == null ? "" : special_pic;
    }


}
