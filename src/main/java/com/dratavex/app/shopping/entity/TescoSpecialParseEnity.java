/*
 * Carries a page count that defaults to "0" when absent, and a topic list that getDate returns
 * exactly as stored, so it may be null.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

public class TescoSpecialParseEnity extends InfoResponseEntity{
    private String pages;
    private List<TescoTopicsEntity> date;

    public String getPages() {
        return pages==null? "0" : pages;
    }

    public List<TescoTopicsEntity> getDate() {
        return date;
    }
}
