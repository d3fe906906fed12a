/*
 * Holds one home screen record: a reading's sbp, dbp, pulse and blood_time, together with suid,
 * name and picurl. Every getter maps null to an empty string, so a field missing from the JSON
 * reads as "" rather than null.
 */
package com.dratavex.device.bloodpressure.entity;

public class BPHomeDataEntity {
    private String blood_time;
    private String dbp;
    private String name;
    private String picurl;
    private String pulse;
    private String sbp;
    private String suid;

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

    public String getPulse() {
        return this.pulse == null ? "" : this.pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    /**
     * The time is kept as text. A missing value reads as "", which Long.parseLong rejects if a
     * caller converts it to a number.
     */
    public String getBlood_time() {
        return this.blood_time == null ? "" : this.blood_time;
    }

    public void setBlood_time(String blood_time) {
        this.blood_time = blood_time;
    }

    public String getSuid() {
        return this.suid == null ? "" : this.suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return this.picurl == null ? "" : this.picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
