/*
 * Collects the string codes that identify life-service types, so callers compare them as strings,
 * not numbers. The values are neither contiguous nor ordered, and several services appear twice
 * under different codes, such as "7777" and "61", "9999" and "59", "8888" and "60", or "62" and
 * "45".
 */
package com.dratavex.app.home.entity;

/**
 * 生活管家的类型
 */
public class LifeStewardType {

    public static final String TYPE_HOURLY_EMPLOYEE = "1";//钟点工
    public static final String TYPE_DRY_CLEAN = "2";// 干洗
    public static final String TYPE_APPLIANCES_CLEAN = "3";// 家电清洗
    public static final String TYPE_APPLIANCES_MAINTAIN = "4"; //家电维修
    public static final String TYPE_NANNY = "5";//明星保姆
    public static final String TYPE_NURSE = "6";//产后康复护理
    public static final String TYPE_CHONGZHI = "7777";//美容美发
    public static final String TYPE_HOME_SALE = "9999";//房产服务
    public static final String TYPE_MOVIE = "8888";//电影
    /**
     * "7" follows the four-digit codes here but fills the gap after "6"; every value in this class
     * is distinct, and a new code must stay so to remain distinguishable.
     */
    public static final String TYPE_CONFINEMENT_NURSE = "7";// 月子护理
    public static final String TYPE_CHONGZHI_2 = "61";//上门美容
    public static final String TYPE_HOME_SALE_2 = "59";//房产预约
    public static final String TYPE_MOVIE_2 = "60";//电影预约
    public static final String TYPE_DIDI_CAR = "69";//滴滴打车
    public static final String TYPE_HOME_DECORATION = "62";//家装局
    public static final String TYPE_HOME_DECORATION_2 = "45";//全屋智能家装服务
    public static final String TYPE_REPAIR_ONLINE = "63";//在线报修

}
