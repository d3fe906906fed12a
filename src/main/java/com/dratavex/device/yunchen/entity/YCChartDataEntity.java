/*
 * Holds one chart entry as nine strings: seven body measurements, water among them, plus age and
 * count_time. Every getter turns a null field into an empty string, while setters store whatever
 * they are given, null included.
 */
package com.dratavex.device.yunchen.entity;

public class YCChartDataEntity {

    private String bmi;

    private String fat;

    private String muscle;

    private String bone;

    private String bmr;

    private String visceral_fat;

    private String age;

    private String water;

    /**
     * Read by the chart fragment as the x-axis label for this entry.
     */
    private String count_time;

    public YCChartDataEntity() {
    }

    /**
     * Returning "" instead of null means callers that parse the value with Float.parseFloat get a
     * NumberFormatException for a missing field, not a NullPointerException.
     */
    public String getWater() {
        return water == null ? "" : water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getCount_time() {
        return count_time == null ? "" : count_time;
    }

    public void setCount_time(String count_time) {
        this.count_time = count_time;
    }

    public String getBmi() {
        return bmi == null ? "" : bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getFat() {
        return fat == null ? "" : fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getMuscle() {
        return muscle == null ? "" : muscle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public String getBone() {
        return bone == null ? "" : bone;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public String getBmr() {
        return bmr == null ? "" : bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getVisceral_fat() {
        return visceral_fat == null ? "" : visceral_fat;
    }

    public void setVisceral_fat(String visceral_fat) {
        this.visceral_fat = visceral_fat;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
