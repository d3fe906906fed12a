package com.dratavex.app.lifeSteward.entity;

/**
 * One recharge option with name and money strings plus a boxed click flag, which is the only field
 * that has a setter. getClick returns null until set, so unboxing it directly throws
 * NullPointerException.
 */
public class RechargeDataEntity {
    private Boolean isClick;//是否点击
    private String name;
    private String money;

    public Boolean getClick() {
        return isClick;
    }

    public void setClick(Boolean click) {
        isClick = click;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

}
