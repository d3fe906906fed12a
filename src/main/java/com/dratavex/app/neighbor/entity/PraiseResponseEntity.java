/*
 * Parses a response string into a list of PraiseEntity likers; by extending CancelPraiseEntity it
 * also carries the is_zan flag with its "0" default.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PraiseResponseEntity extends CancelPraiseEntity implements Serializable {
    private ArrayList<PraiseEntity> list;

    public static PraiseResponseEntity getInstance(String data) {
        return JsonUtils.fromJson(data, PraiseResponseEntity.class);
    }

    public ArrayList<PraiseEntity> getList() {
        return list;
    }

    public void setList(ArrayList<PraiseEntity> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints only the list, so the inherited flag does not appear.
        return "PraiseResponseEntity{" +
                "list=" + list +
                '}';
    }
}
