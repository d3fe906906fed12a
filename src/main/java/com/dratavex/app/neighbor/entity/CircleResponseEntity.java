/*
 * Holds a parsed circle feed response: two reminder values, a face image string, type labels, a
 * list of PostEntity items and two more strings, all filled by getInstance through JsonUtils.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleResponseEntity extends MessageResponseEntity implements Serializable {

    /** 新粉丝提醒 */
    private String newfans;

    /** 回复提醒 */
    private String reply;

    private String comface;

    private ArrayList<String> type;

    private ArrayList<PostEntity> list;

    private String countHd;

    private String snsid;

    public String getCountHd() {
        return countHd;
    }

    public void setCountHd(String countHd) {
        this.countHd = countHd;
    }

    /**
     * No getter here substitutes a default, so callers get null for any field the parse leaves
     * unset, including list and type.
     */
    public static CircleResponseEntity getInstance(String data) {
        return JsonUtils.fromJson(data, CircleResponseEntity.class);
    }

    public String getNewfans() {
        return newfans;
    }

    public String getSnsid() {
        return snsid;
    }

    public String getReply() {
        return reply;
    }

    public String getComface() {
        return comface;
    }

    public ArrayList<String> getType() {
        return type;
    }

    public ArrayList<PostEntity> getList() {
        return list;
    }

}
