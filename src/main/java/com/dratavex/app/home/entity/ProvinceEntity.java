/*
 * Describes a province with its id, name, parent id, grade and its list of CityEntity cities, and
 * is Serializable. No getter ever returns null: strings fall back to "" and the city list falls
 * back to an empty list.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceEntity implements Serializable {
    private String id;
    private String name;
    private String parent_id;
    private String grade;
    private ArrayList<CityEntity> city;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getParent_id() {
        return parent_id == null ? "" : parent_id;
    }

    public String getGrade() {
        return grade == null ? "" : grade;
    }


    public ArrayList<CityEntity> getCity() {
        // When city is null a new list is made on each call and never stored, so items added to it
        // are lost.
        return city == null ? new ArrayList<CityEntity>() : city;
    }
}
