/*
 * Holds nine optional strings set through plain setters. Each getter returns the empty string in
 * place of null, so a value that was never set, or was set to null, reads as "" and callers need
 * no null check.
 */
package com.dratavex.app.ketuo.fragment;

public class RecordValues {
    /**
     * All nine fields start as null. Null is only replaced when read; the field itself keeps null.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;
    private String sixthValue;
    private String seventhValue;
    private String eighthValue;
    private String ninthValue;

    /**
     * For example, before setFirstValue is called or after setFirstValue(null), this returns "".
     */
    public String getFirstValue() {
        return firstValue == null ? "" : firstValue;
    }

    /**
     * Each setter stores its argument as given, null included.
     */
    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue == null ? "" : secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue == null ? "" : thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getFourthValue() {
        return fourthValue == null ? "" : fourthValue;
    }

    public void setFourthValue(String fourthValue) {
        this.fourthValue = fourthValue;
    }

    public String getFifthValue() {
        return fifthValue == null ? "" : fifthValue;
    }

    public void setFifthValue(String fifthValue) {
        this.fifthValue = fifthValue;
    }

    public String getSixthValue() {
        return sixthValue == null ? "" : sixthValue;
    }

    public void setSixthValue(String sixthValue) {
        this.sixthValue = sixthValue;
    }

    public String getSeventhValue() {
        return seventhValue == null ? "" : seventhValue;
    }

    public void setSeventhValue(String seventhValue) {
        this.seventhValue = seventhValue;
    }

    public String getEighthValue() {
        return eighthValue == null ? "" : eighthValue;
    }

    public void setEighthValue(String eighthValue) {
        this.eighthValue = eighthValue;
    }

    public String getNinthValue() {
        return ninthValue == null ? "" : ninthValue;
    }

    public void setNinthValue(String ninthValue) {
        this.ninthValue = ninthValue;
    }

}
