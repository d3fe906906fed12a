/*
 * Lists the string codes for prize kinds: goods, voucher and score.
 */
package com.dratavex.app.home.entity;

public class PrizeType {

    /**
     * 商品
     */
    public static final String GOODS = "goods";

    /**
     * 代金券
     */
    public static final String VOUCHER = "voucher";

    /**
     * 积分
     */
    public static final String SCORE = "score";
}
