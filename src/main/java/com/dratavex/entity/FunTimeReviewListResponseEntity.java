/*
 * Parses one response into status, the commented item as a FunTimeEntity in detail, a comment
 * count and the list of FunTimeReviewEntity comments, via JsonUtils.fromJson. cmtcount is a
 * separate string, not computed from the size of allcomment, so the two can differ.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class FunTimeReviewListResponseEntity {
    private String status;
    private FunTimeEntity detail;
    private String cmtcount;
    private ArrayList<FunTimeReviewEntity> allcomment;

    public FunTimeEntity getDetail() {
        return detail;
    }

    public static FunTimeReviewListResponseEntity getInstance(String data) {
        return JsonUtils.<FunTimeReviewListResponseEntity>fromJson(
                data, FunTimeReviewListResponseEntity.class);
    }

    public String getStatus() {
        return status;
    }

    public String getCmtcount() {
        return cmtcount;
    }

    public ArrayList<FunTimeReviewEntity> getAllcomment() {
        return allcomment;
    }


}
