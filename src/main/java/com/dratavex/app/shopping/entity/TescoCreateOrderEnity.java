/*
 * Request body for creating an order: per-shop goods with notes, the recipient's details, and the
 * vouchers chosen per shop. Only setters exist, so nothing in this class reads the values back.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 创建订单提交实体
 */
public class TescoCreateOrderEnity {
    private  List<TescoCreateOrderShopEntity> goods_info;
    private TescoCreateOrderRecipientsInfoEntity user_info;
    private List<TescoCreateOrderVoucherEntity> voucher;

    public void setGoods_info(List<TescoCreateOrderShopEntity> goods_info) {
        this.goods_info = goods_info;
    }

    public void setUser_info(TescoCreateOrderRecipientsInfoEntity user_info) {
        this.user_info = user_info;
    }

    public void setVoucher(List<TescoCreateOrderVoucherEntity> voucher) {
        this.voucher = voucher;
    }

}
