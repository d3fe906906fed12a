/*
 * Holds one shop's part of an order confirmation: its name, id, postage, totals, the goods bought
 * from it and its vouchers. Missing lists come back as new empty lists that are not stored. A
 * missing total_cost or subsocre defaults to "0", and the other strings default to "". Only
 * total_cost and postage have setters, so those two can be overwritten after parsing.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderShopEntity {
    private String shop_name;
    private String total_cost;
    private String subsocre;
    private String shop_id;
    private String postage;
    private String postage_enough;

    private List<ConfirmOrderGoodEntity> goods_list;
    private List<TescoVoucherEntity> voucher;

    public String getShop_name() {
        return shop_name == null ? "" : shop_name;
    }

    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }

    public String getPostage_enough() {
        return postage_enough == null ? "" : postage_enough;
    }

    public String getPostage() {
        // Unlike total_cost, a missing postage gives "" rather than "0", so code that parses it
        // must handle the empty case.
        return postage == null ? "" : postage;
    }

    public String getTotal_cost() {
        return total_cost == null ? "0" : total_cost;
    }

    public String getSubsocre() {
        return subsocre == null ? "0" : subsocre;
    }

    /**
     * When goods_list is null, anything added to the returned list is lost because the new list is
     * not kept.
     */
    public List<ConfirmOrderGoodEntity> getGoods_list() {
        return goods_list == null ? new ArrayList<>() : goods_list;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public List<TescoVoucherEntity> getVoucher() {
        return voucher == null ? new ArrayList<>() : voucher;
    }
}
