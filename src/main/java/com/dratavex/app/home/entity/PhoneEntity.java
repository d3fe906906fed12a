/*
 * Holds one phone entry with title, picture and two info lines, and is Serializable so it can be
 * passed as a whole. getTitle never returns null, and getPicurl turns the stored value into a full
 * image address.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.UrlData;

import java.io.Serializable;

public class PhoneEntity implements Serializable {
    private String phone;
    private String title;
    private String picurl;
    private String info1;
    private String info2;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicurl() {
        // Prefixes UrlData.SERVER_IMAGE_URL on each call; a null picurl is appended as the text
        // "null".
        return UrlData.SERVER_IMAGE_URL + picurl;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
