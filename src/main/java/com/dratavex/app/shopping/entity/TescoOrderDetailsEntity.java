/*
 * Full detail of one order: ids, shop, payment amounts, recipient, times, note, delivery company
 * and tracking number, plus its goods lines. Defaults are uneven. Amounts, score and create_time
 * give "0", and limit_time gives "-1". Several text fields give "". The ids, status, name, phone,
 * address, shop fields, total and detail may return null.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 订单详情实体
 */
public class TescoOrderDetailsEntity {
    private String id;
    private String cid;
    private String pid;
    private String shop_id;
    private String payprice;
    private String status;
    private String voucher_price;
    private String score;
    private String name;
    private String phone;
    private String address;
    private String create_time;
    private String shop_name;
    private String shop_logo;
    private String freight;
    private String total;
    private String subtotal;
    private String is_cmt;
    private String mark;  //留言
    private String limit_time;
    private String express_name;
    private String express_no;

    public String getIs_cmt() {
        return is_cmt == null ? "" : is_cmt;
    }

    public String getMark() {
        return mark == null ? "" : mark;
    }

    public String getSubtotal() {
        return subtotal == null ? "0" : subtotal;
    }

    /**
     * "-1" marks a missing limit, kept apart from the "0" defaults used for amounts.
     */
    public String getLimit_time() {
        return limit_time == null ? "-1" : limit_time;
    }

    public String getExpress_name() {
        return express_name == null ? "" : express_name;
    }

    public String getExpress_no() {
        return express_no == null ? "" : express_no;
    }

    /**
     * Goods lines of the order. The getter returns the field as is, so a missing list is null, not
     * empty.
     */
    private List<TescoOrderDetailsGoodsEntiy> detail;

    public List<TescoOrderDetailsGoodsEntiy> getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getPayprice() {
        return payprice == null ? "0" : payprice;
    }

    public String getFreight() {
        return freight == null ? "0" : freight;
    }

    public String getStatus() {
        return status;
    }

    public String getVoucher_price() {
        return voucher_price == null ? "0" : voucher_price;
    }

    public String getScore() {
        return score == null ? "0" : score;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time == null ? "0" : create_time;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    /**
     * Unlike subtotal, total has no default and may be null.
     */
    public String getTotal() {
        return total;
    }

    /**
     * Only status can change after construction; every other field is read-only here.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
