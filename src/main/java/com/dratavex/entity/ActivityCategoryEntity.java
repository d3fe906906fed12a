/*
 * Serializable holder for one activity category: an id, a type label and its list of
 * MyActivityEntity items, with plain getters and setters.
 */
package com.dratavex.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动分类
 */
public class ActivityCategoryEntity implements Serializable{

    private String id;
    private String type;
    private ArrayList<MyActivityEntity> activitys;
    /**
     * Public and null by default; the single-argument constructor sets it instead of the category
     * fields, which then stay null.
     */
    public String errorMsg = null;

    public ActivityCategoryEntity() {
        super();
    }

    public ActivityCategoryEntity(String errorMsg) {
        super();
        this.errorMsg = errorMsg;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getActivitys.
     */
    public ActivityCategoryEntity(String id, String type, ArrayList<MyActivityEntity> activitys) {
        super();
        this.id = id;
        this.type = type;
        this.activitys = activitys;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<MyActivityEntity> getActivitys() {
        return this.activitys;
    }

    public void setActivitys(ArrayList<MyActivityEntity> activitys) {
        this.activitys = activitys;
    }

}
