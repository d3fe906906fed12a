package com.dratavex.app.home.entity;

/**
 * Type codes are strings, so compare them with equals, not ==. Billing has two codes, "4" and
 * "22". This table differs from CommunityStewardType: "10", "11" and "12" mean different things
 * there.
 */
public class AStewardType
{
	//快报  type 为 1
	public static final String TYPE_CITIZEN_HOME = "1";
	//通知公告  type 为2
	public static final String TYPE_NOTIFICATION = "2";
	//报修  type 为3
	public static final String TYPE_REPAIR_ONLINE = "3";
	//缴费  type 为 4 
	public static final String TYPE_BILL = "4";
	//缴费  type 为 22 
	public static final String TYPE_BILL_JIAZHAOYE = "22";
	//投诉 type 为23 
	public static final String TYPE_COMPLAIN_HOME = "23";
	//物业档案管理  type 为5
	public static final String TYPE_TENMENT = "5";
	//政务  type 为 7 
	public static final String TYPE_ZHENG_WU = "7";
	//访客 type 为 6 
	public static final String TYPE_VISITOR = "6";

	//滴滴停车 type 为 99
	public static final String TYPE_DIDI_CAR = "99";
	
	//自定义的 H5外部页面  type 为 10
	public static final String TYPE_EXPRESSAGE_H5 = "10";
	//自定义的 物业快递列表 type 为 24
	public static final String TYPE_EXPRESSAGE = "24";
	//一键开门 type 为 11
	public static final String TYPE_OPEN_DOOR = "11";
	
	//停车缴费
	public static final String TYPE_STOP_CAR = "12";
	//电器清洗
	public static final String TYPE_APPLIANCES_CLEAN = "13";
	//电器维修
	public static final String TYPE_APPLIANCES_MAINTAIN = "14";
	//微租房
	public static final String TYPE_HOUSE_RENTING = "15";

	//家政服务 : 干洗
	public static final String TYPE_DRY_CLEAN = "16";
	//家政服务 : 钟点工
	public static final String TYPE_HOURLY_EMPLOYEE = "17";
	//燕赵晚报
	public static final String TYPE_YANZHAO_EVENING_NEWS = "18";

	//预约
	public static final String TYPE_APPOINTMENT = "19";

	//健康档案
    public static final String TYPE_HEALTH_RECORDS = "20";
    //酒店预约
	public static final String TYPE_HOTEL_RESERVATION = "21";
	
}
