/*
 * Holds the details of one repair record: price, text, up to three image names, video fields,
 * time, status, phone and replies. Every scalar getter returns "" for null, and getReply_list
 * returns an empty list. getUrls derives the full image addresses from img1 to img3 each time it
 * is called.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.UrlData;

import java.util.ArrayList;
import java.util.List;

public class RecordDatailsInfoEntity {
    private String price;
    private String content;
    private String img1;
    private String img2;
    private String img3;
    private String url;
    private String vodurl;
    private String vod;
    private String ctime;
    private String status;
    private String tel;
    private List<ReplyInfoEnity> reply_list;
    /**
     * Only getUrls fills this; it is rebuilt on every call and never read elsewhere.
     */
    private ArrayList<String> urls;
    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getImg1() {
        return img1 == null ? "" : img1;
    }

    public String getImg2() {
        return img2 == null ? "" : img2;
    }

    public String getImg3() {
        return img3 == null ? "" : img3;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getVodurl() {
        return vodurl == null ? "" : vodurl;
    }

    public String getVod() {
        return vod == null ? "" : vod;
    }

    public String getCtime() {
        return ctime == null ? "" : ctime;
    }

    public List<ReplyInfoEnity> getReply_list() {
        // When reply_list is null a fresh empty list is returned each time, so items added to it
        // are not kept.
        return reply_list == null ? new ArrayList<ReplyInfoEnity>() : reply_list;
    }

    /**
     * Reuses one list and clears it on every call, so a list obtained earlier has its contents
     * replaced by later calls.
     */
    public ArrayList<String> getUrls() {
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        urls.clear();
        // Keeps image order and skips null or empty names: img1 "a.jpg", img2 "" and img3 "c.jpg"
        // give two entries, the server prefix plus "a.jpg" and then plus "c.jpg".
        if (img1 != null && !img1.equals("")) {
            urls.add(UrlData.SERVER_IMAGE_URL + img1);
        }

        if (img2 != null && !img2.equals("")) {
            urls.add(UrlData.SERVER_IMAGE_URL + img2);
        }

        if (img3 != null && !img3.equals("")) {
            urls.add(UrlData.SERVER_IMAGE_URL + img3);
        }
        return urls;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints the raw fields, so null values appear as null; price, status, tel and urls are not
     * included.
     */
    @Override
    public String toString() {
        return "RecordDatailsInfoEntity{" +
                "content='" + content + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                ", url='" + url + '\'' +
                ", vodurl='" + vodurl + '\'' +
                ", vod='" + vod + '\'' +
                ", ctime='" + ctime + '\'' +
                ", reply_list=" + reply_list +
                '}';
    }
}
