/*
 * Pairs a parsed body and head object; both getters return them as parsed, so either may be null.
 */
package com.dratavex.app.home.entity;

public class JinFuDataEntity {
    private JinFuBodyEntity body;
    private JinFuHeadEntity head;

    public JinFuBodyEntity getBody() {
        return body;
    }

    public JinFuHeadEntity getHead() {
        return head;
    }
}
