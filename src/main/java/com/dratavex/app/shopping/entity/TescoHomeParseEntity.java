/*
 * Wraps the home page data in the base response; getDate may return null.
 */
package com.dratavex.app.shopping.entity;

/**
 * 商城首页解析
 */
public class TescoHomeParseEntity extends InfoResponseEntity{
    private TescoHomeEntity date;


    public TescoHomeEntity getDate() {
        return date;
    }
}
