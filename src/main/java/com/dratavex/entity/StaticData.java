package com.dratavex.entity;

import android.os.Environment;

/**
 * 全局常量：本地文件目录、页面间传值和接口参数的键名，以及微信支付当前使用的 appid 和商户号
 */
public class StaticData {
	/** 应用在外部存储上的文件目录，以 "/" 结尾 */
	public static final String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratavex/";
	/** 停车卡号 */
	public static final String CARD = "card";
	/** 停车缴费记录编号 */
	public static final String RECORD_ID = "record_id";
	/** 微信支付 appid，下单时由支付结果设置 */
	public static String APP_ID_TEMP = "";
	/** 微信支付商户号，下单时由支付结果设置 */
	public static String MCH_ID_TEMP = "";
}
