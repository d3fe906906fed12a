/*
 * Holds one top-level category parsed from the server, with its subcategories in child. Each
 * getter replaces a missing value: strings become "" and a missing child list becomes a new empty
 * list. That list is not stored, so adding to it changes nothing held here.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

public class BigSortEnity {

    private String id;
    private String type_name;
    private String grade;
    private String parent_id;
    private List<SmallSortEntiy> child;
    private String img;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getType_name() {
        return type_name == null ? "" : type_name;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }

    public String getParent_id() {
        return parent_id == null ? "" : parent_id;
    }

    public List<SmallSortEntiy> getChild() {
        return child == null ? new ArrayList<>() : child;
    }

    public String getImg() {
        return img == null ? "" : img;
    }
}
