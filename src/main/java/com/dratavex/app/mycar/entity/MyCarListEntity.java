/*
 * Response wrapper that adds a list of MyCarEntity to the fields inherited from
 * MessageResponseEntity; toString prints only that list.
 */
package com.dratavex.app.mycar.entity;

import com.dratavex.entity.MessageResponseEntity;

import java.util.ArrayList;

public class MyCarListEntity extends MessageResponseEntity {
    private ArrayList<MyCarEntity> data;

    public ArrayList<MyCarEntity> getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "MyCarListEntity{data=" + this.data + '}';
    }
}
