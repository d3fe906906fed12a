/*
 * Holds the lookup result for a phone number as carrier, province, catName and type strings.
 * Nothing in the class assigns them, so each getter returns null until the fields are filled from
 * outside its methods.
 */
package com.dratavex.app.lifeSteward.entity;

/**
 * 类描述：手机号码归属地实体类
 */
public class PhoneNumberIdentifyEntity {
    private String carrier;
    private String province;
    private String catName;
    private String type;

    public String getCarrier() {
        return carrier;
    }

    public String getProvince() {
        return province;
    }

    public String getCatName() {
        return catName;
    }

    public String getType() {
        return type;
    }
}
