/*
 * Holds the mall home page payload: ad banners, panic_buying goods with their time and end time,
 * score goods, topics and channels. List getters return a new empty list when the field is
 * missing, except getChannel_arr, which may return null.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;

/**
 * 商城首页实体
 */
public class TescoHomeEntity {
    private String snapup_id;
    private ArrayList<TescoAdsEntity> ad;
    private ArrayList<TescoWillRobGoodEnity> panic_buying;
    private ArrayList<TescoScoreShopGoodEntity> score_goods;
    private ArrayList<TescoTopicsEntity> special;
    private String panic_buying_time;
    private String is_start;
    private ArrayList<TescoHomeSpecialEnity> channel_arr;
    private String panic_buying_end_time;

    /**
     * No default, so a missing id is returned as null.
     */
    public String getSnapup_id() {
        return snapup_id;
    }


    public ArrayList<TescoAdsEntity> getAd() {
        return ad == null ? new ArrayList<TescoAdsEntity>() : ad;
    }

    public ArrayList<TescoWillRobGoodEnity> getPanic_buying() {
        return panic_buying == null ? new ArrayList<TescoWillRobGoodEnity>() : panic_buying;
    }

    public ArrayList<TescoScoreShopGoodEntity> getScore_goods() {
        return score_goods == null ? new ArrayList<TescoScoreShopGoodEntity>() : score_goods;
    }

    public ArrayList<TescoTopicsEntity> getSpecial() {
        return special == null ? new ArrayList<TescoTopicsEntity>() : special;
    }

    /**
     * Missing times read as "0", while a missing is_start reads as "".
     */
    public String getPanic_buying_time() {
        return panic_buying_time == null ? "0" : panic_buying_time;
    }


    public String getIs_start() {
        return is_start == null ? "" : is_start;
    }

    public ArrayList<TescoHomeSpecialEnity> getChannel_arr() {
        return channel_arr;
    }

    public String getPanic_buying_end_time() {
        return panic_buying_end_time == null  ? "0" : panic_buying_end_time;
    }

    /**
     * True only when is_start is exactly "1". Null, empty or any other value gives false. The raw
     * field is compared, not the defaulted getter.
     */
    public boolean willRobIsStart(){
        return "1".equals(is_start)?true:false;
    }
}
