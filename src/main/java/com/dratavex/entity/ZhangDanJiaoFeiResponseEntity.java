/*
 * Response holder with a status, a message and a list of ZhangDanJiaoFeiListEntity items, built
 * from JSON text and printable for logging.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ZhangDanJiaoFeiResponseEntity {
    private String status;
    private String msg;
    private ArrayList<ZhangDanJiaoFeiListEntity> list;

    /**
     * Returns whatever JsonUtils.fromJson yields for this class, with no checks of its own on the
     * status or the list.
     */
    public static ZhangDanJiaoFeiResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, ZhangDanJiaoFeiResponseEntity.class);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<ZhangDanJiaoFeiListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<ZhangDanJiaoFeiListEntity> list) {
        this.list = list;
    }

    /**
     * The list is printed through its own toString, so each element appears in whatever form
     * ZhangDanJiaoFeiListEntity gives.
     */
    @Override
    public String toString() {
        return "ZhangDanJiaoFeiResponseEntity{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }
}
