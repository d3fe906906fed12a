/*
 * Mutable holder for parking information as three strings: a parking space, a parking space number
 * and a charge introduction. Each is exposed through a plain getter and setter with no checks or
 * conversion.
 */
package com.dratavex.app.mycar.entity;

public class MyCarMainParkInfoEntity {
    private String charge_intro;
    private String parkspace;
    private String parkspaceNumber;

    public String getParkspaceNumber() {
        return this.parkspaceNumber;
    }

    public void setParkspaceNumber(String parkspaceNumber) {
        this.parkspaceNumber = parkspaceNumber;
    }

    public String getParkspace() {
        return this.parkspace;
    }

    public void setParkspace(String parkspace) {
        this.parkspace = parkspace;
    }

    public String getCharge_intro() {
        return this.charge_intro;
    }

    public void setCharge_intro(String charge_intro) {
        this.charge_intro = charge_intro;
    }
}
