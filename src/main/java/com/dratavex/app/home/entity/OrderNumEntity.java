/*
 * Holds counts of orders in various states, each kept as a string, plus a flag for old order
 * display. Every count getter returns "0" when its value is missing, so callers always get a
 * number-like string. getWaitpay and getWaitreceipt test with CommonUtils.isBlank, while the rest
 * test only for null or exactly "".
 */
package com.dratavex.app.home.entity;

import com.dratavex.utils.CommonUtils;

public class OrderNumEntity {
    private String waitpay;// 待缴费数量
    private String waitreceipt;// 待领取数量
    private String newLgConfirm;// 新订单中心待确认数量
    private String newLgPay;// 新订单中心待付款数量
    private String daifukuan; // 待付款数量
    private String daijiedan; // 待接单数量

    /**
     * Defaults to "0" so the old orders stay hidden when the field is never set; it must stay
     * non-null because isShowOldLgOrder calls equals on it.
     */
    private String old_lg_order_show = "0"; // 0隐藏旧有的订单，1显示旧有的订单

    private String veg_daifukuan;
    private String veg_daishouhuo;

    //显示旧有的lg订单
    public boolean isShowOldLgOrder() {
        // Only the exact string "1" shows them; "0", "2" or any other text hides them.
        return old_lg_order_show.equals("1");
    }

    public String getWaitpay() {
        return CommonUtils.isBlank(waitpay) ? "0" : waitpay;
    }

    public String getWaitreceipt() {
        return CommonUtils.isBlank(waitreceipt) ? "0" : waitreceipt;
    }

    public String getNewLgPay() {
        // A null or empty value becomes "0"; any other text, such as "3", is returned as is,
        // without parsing.
        return newLgPay == null || "".equals(newLgPay) ? "0" : newLgPay;
    }

    public String getNewLgConfirm() {
        return newLgConfirm == null || "".equals(newLgConfirm) ? "0" : newLgConfirm;
    }

    public String getDaifukuan() {
        return daifukuan == null || "".equals(daifukuan) ? "0" : daifukuan;
    }

    public String getDaijiedan() {
        return daijiedan == null || "".equals(daijiedan) ? "0" : daijiedan;
    }

    public String getVeg_daifukuan() {
        return veg_daifukuan == null || "".equals(veg_daifukuan) ? "0" : veg_daifukuan;
    }

    public String getVeg_daishouhuo() {
        return veg_daishouhuo == null || "".equals(veg_daishouhuo) ? "0" : veg_daishouhuo;
    }
}
