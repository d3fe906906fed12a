/*
 * Data for the order confirmation page: goods grouped by shop, totals for score, price and
 * postage, the delivery address and the offered vouchers. Totals are strings that default to "0",
 * and lists default to a fresh empty list.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页实体
 */
public class TescoConfirmOrderEntity {
    private List<ConfirmOrderShopEntity> goods_data;
    private String total_score;
    private String total_price;
    private String total_postage;
    private TescoCreateOrderRecipientsInfoEntity address;
    private List<TescoVoucherEntity> voucher;

    public List<ConfirmOrderShopEntity> getGoods_data() {
        return goods_data == null ? new ArrayList<ConfirmOrderShopEntity>() : goods_data;
    }

    public String getTotal_score() {
        return total_score == null ? "0" : total_score;
    }

    public String getTotal_price() {
        return total_price == null ? "0" : total_price;
    }

    public String getTotal_postage() {
        return total_postage == null ? "0" : total_postage;
    }

    /**
     * Unlike the other getters, this has no default, so a missing address comes back as null.
     */
    public TescoCreateOrderRecipientsInfoEntity getAddress() {
        return address;
    }

    public List<TescoVoucherEntity> getVoucher() {
        return voucher == null ? new ArrayList<TescoVoucherEntity>() : voucher;
    }
}
