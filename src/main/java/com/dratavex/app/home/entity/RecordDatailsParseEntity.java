/*
 * Wraps a parsed repair record: an outer status and phone plus the RecordDatailsInfoEntity
 * details. All getters avoid null. getInfo gives an empty details object when none was parsed.
 */
package com.dratavex.app.home.entity;

public class RecordDatailsParseEntity {
    private String status;
    private String tel;
    private RecordDatailsInfoEntity info;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getTel() {
        return tel == null ? "" : tel;
    }

    public RecordDatailsInfoEntity getInfo() {
        // A new empty object is made on each call when info is null, so a change such as setStatus
        // on it is lost.
        return info == null ? new RecordDatailsInfoEntity() : info;
    }

    @Override
    public String toString() {
        return "RecordDatailsParseEntity{" +
                "status='" + status + '\'' +
                ", tel='" + tel + '\'' +
                ", info=" + info +
                '}';
    }
}
