/*
 * Holds a shop's detail as carried by NearStoreStoresDetailResponseEntity: identity, logo and
 * cover images, phone, code, server_time, notice, picture list, address and offer texts, each with
 * a plain setter and getter. Unlike the cart entities, merchant_id and the freight, send-out and
 * offer fields are plain strings here instead of numbers or nested objects, so callers must parse
 * them themselves. No method computes anything.
 */
package com.dratavex.app.store.entity;

import java.util.List;

public class ShopDetailEntity {

    /**
     * This is a String here, while the cart entities use an int merchant_id, so comparing the two
     * needs a conversion.
     */
    private String merchant_id;
    private String name;
    private String logo;
    private String logo_s;
    private String cover_pic;
    private String cover_pic_s;
    private String phone;
    private String merchant_code;
    private String server_time;

    /**
     * Each entry is a picture name with s_pic and m_pic strings; the setter keeps the given list
     * reference.
     */
    private List<NearStoreStoresDetailPagerInfoEntity> papers_info;

    private String notice_info;

    /**
     * Kept as an int; no method here interprets its values.
     */
    private int is_collect;

    /**
     * This is an int here, whereas NearStoreShoppingMerchantEntity.isOpen compares a String
     * server_status with "1".
     */
    private int server_status;

    /**
     * Freight and send-out values are kept as text, unlike the nested rule objects that
     * NearStoreShoppingPreferEntity holds for the cart.
     */
    private String freight_sum;

    private String send_out;

    private String is_goods_code;

    private String address;

    /**
     * The three offer fields are single strings here, while the cart side models them as
     * NearStoreShoppingFirstPreferEntity, NearStoreShoppingFullPreferEntity and
     * NearStoreShoppingPresentPreferEntity.
     */
    private String frist_prefer;

    private String full_prefer;

    private String present_prefer;

    public void setFrist_prefer(String frist_prefer) {
        this.frist_prefer = frist_prefer;
    }

    public void setFull_prefer(String full_prefer) {
        this.full_prefer = full_prefer;
    }

    public void setPresent_prefer(String present_prefer) {
        this.present_prefer = present_prefer;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogo_s(String logo_s) {
        this.logo_s = logo_s;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public void setCover_pic_s(String cover_pic_s) {
        this.cover_pic_s = cover_pic_s;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMerchant_code(String merchant_code) {
        this.merchant_code = merchant_code;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setPapers_info(List<NearStoreStoresDetailPagerInfoEntity> papers_info) {
        this.papers_info = papers_info;
    }

    public void setNotice_info(String notice_info) {
        this.notice_info = notice_info;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setServer_status(int server_status) {
        this.server_status = server_status;
    }

    public void setFreight_sum(String freight_sum) {
        this.freight_sum = freight_sum;
    }

    public void setSend_out(String send_out) {
        this.send_out = send_out;
    }

    public void setIs_goods_code(String is_goods_code) {
        this.is_goods_code = is_goods_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFrist_prefer() {
        return frist_prefer;
    }

    public String getFull_prefer() {
        return full_prefer;
    }

    public String getPresent_prefer() {
        return present_prefer;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_s() {
        return logo_s;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getCover_pic_s() {
        return cover_pic_s;
    }

    public String getPhone() {
        return phone;
    }

    public String getMerchant_code() {
        return merchant_code;
    }

    public String getServer_time() {
        return server_time;
    }

    public List<NearStoreStoresDetailPagerInfoEntity> getPapers_info() {
        return papers_info;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getServer_status() {
        return server_status;
    }

    public String getFreight_sum() {
        return freight_sum;
    }

    public String getSend_out() {
        return send_out;
    }

    public String getIs_goods_code() {
        return is_goods_code;
    }

    public String getAddress() {
        return address;
    }
}
