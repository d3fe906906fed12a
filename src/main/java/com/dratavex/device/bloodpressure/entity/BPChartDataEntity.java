/*
 * Holds one chart point made of sbp, dbp and count_time strings. Each getter returns an empty
 * string in place of null, so callers can display or compare values without null checks.
 */
package com.dratavex.device.bloodpressure.entity;

public class BPChartDataEntity {
    private String count_time;
    private String dbp;
    private String sbp;

    public String getSbp() {
        return this.sbp == null ? "" : this.sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public String getDbp() {
        return this.dbp == null ? "" : this.dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public String getCount_time() {
        return this.count_time == null ? "" : this.count_time;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }
}
