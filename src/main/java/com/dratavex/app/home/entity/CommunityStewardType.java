package com.dratavex.app.home.entity;

/**
 * A separate code table from AStewardType: here "10" is the H5 page and "12" the native express
 * list. Complaint uses "9999999".
 */
public class CommunityStewardType
{
	//快报  type 为 1
	public static final String TYPE_CITIZEN_HOME = "1";
	//通知公告  type 为2
	public static final String TYPE_NOTIFICATION = "2";
	//报修  type 为3
	public static final String TYPE_REPAIR_ONLINE = "3";
	//缴费  type 为 4 
	public static final String TYPE_BILL = "4";
	//投诉 
	public static final String TYPE_COMPLAIN_HOME = "9999999";
	//物业档案管理  type 为5
	public static final String TYPE_TENMENT = "5";
	//政务  type 为 7 
	public static final String TYPE_ZHENG_WU = "7";
	//访客 type 为 6 
	public static final String TYPE_VISITOR = "6";
	//物业管理 type 为 9 
	public static final String TYPE_MANAGE = "9";
	//自定义的 物业快递列表 type 为 12
	public static final String TYPE_EXPRESSAGE_NATIVE = "12";
	//自定义的 H5外部页面  type 为 10
	public static final String TYPE_EXPRESSAGE = "10";
	//一键开门 type 为 11
	public static final String TYPE_OPEN_DOOR = "11";
	//物业维修
	public static final String TYPE_REPAIR_WUYE = "13";
}
