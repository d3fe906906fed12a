/*
 * Holds the server response for confirming an order. getInstance fills it through
 * JsonUtils.fromJson, so field names must match the JSON keys. To the base message response it
 * adds vouchers, cart detail entries, the cash-on-delivery flag, balance, payment types, the
 * amount due, and the score and amount that can be deducted.
 */
package com.dratavex.app.shopping.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.StoreInOrderEntity;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class LeGouOrderCommitInfoResponseEntity extends MessageResponseEntity {

    private ArrayList<VoucherEntity> voucherList;

    private ArrayList<StoreInOrderEntity> cartdetail;

    //是否支持货到付款
    private String is_cod;

    //账户余额
    private String balance;

    //支持支付方式
    private ArrayList<String> paytypes;
    /**
     * 待付款
     */
    private String payprice;
    /**
     * 可抵用积分
     */
    private String buy_score;
    /**
     * 可抵用金额
     */
    private String debit_price;

    public ArrayList<String> getPaytypes() {
        return paytypes;
    }

    public static LeGouOrderCommitInfoResponseEntity getInstance(String json) {
        return JsonUtils.fromJson(json, LeGouOrderCommitInfoResponseEntity.class);
    }

    public String getIs_cod() {
        return is_cod;
    }

    public String getBalance() {
        // A missing balance reads as "0" instead of null, and getBuy_score does the same; the
        // other getters can return null.
        return balance==null ? "0" :balance;
    }

    public String getPayprice() {
        return payprice;
    }

    public String getBuy_score() {
        return buy_score==null ? "0" : buy_score;
    }

    public String getDebit_price() {
        return debit_price;
    }

    public ArrayList<VoucherEntity> getVoucherList() {
        return voucherList;
    }

    public ArrayList<StoreInOrderEntity> getCartdetail() {
        return cartdetail;
    }
}
