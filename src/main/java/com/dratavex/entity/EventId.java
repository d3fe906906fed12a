/*
 * Holds string event identifiers, which the file's own comments call tracking or record points,
 * grouped by banner comments into V45 screens and actions and V50 features, services and orders.
 * Every member is a public static final String set from a literal, so it is a compile-time
 * constant. Code that uses one gets the literal copied in when it is compiled, so a changed value
 * only reaches classes that are recompiled. The class has no methods or state, and callers only
 * read the fields. All values are distinct, but several are prefixes of others, so consumers must
 * compare whole strings.
 */
package com.dratavex.entity;

/**
 * V45 constants have upper-case names ending in _EVENTID and values starting with V45_. Every V50
 * constant except V50_DRY_CLEAN uses its own value as its name, so searching for a value also
 * finds its field.
 */
public class EventId {
	public static final String CHECK_MY_ATTENTION_EVENTID = "V45_linju_guanzhu";//查看我的关注
	public static final String CHECK_MY_FANS_EVENTID = "V45_linju_fensi";//查看我的粉丝
	public static final String CHECK_MY_CIRCUMJACENT_NEIGHBOR_EVENTID = "V45_linju_zbll";//查看我周边的邻居
	public static final String CHECK_PERSONALINFO_EVENTID = "V45_mine_userinfo";//查看个人信息
	public static final String CHECK_MYVOUCHER_EVENTID = "V45_mine_djq";//查看我的代金券
	public static final String SIGN_IN_EVENTID = "V45_mine_jifen";//签到
	public static final String CLICK_RECHARGE_EVENTID = "V45_mine_yue";//点击充值
	public static final String CALL_TOP_MANAGEMENT_EVENTID = "V45_top_call_wuye";//联系物业电话
	/**
	 * Shares the V45_top_call_ prefix with the property-phone id above and differs from it only in
	 * the last segment.
	 */
	public static final String CALL_GIGA_EVENTID = "V45_top_call_giga";
	public static final String SEARCH_NEIGHBOR_EVENTID = "V45_linju_search";//搜索邻居
	public static final String TO_MYNEIGHBORLIST_EVENTID = "V45_mine_linju";//我的邻聚
	public static final String TOP_SEARCH_NEIGHBOR_EVENTID = "V45_top_zlj";//右上角搜索邻居
	public static final String TOP_SCAN_EVENTID = "V45_top_scan";//右上角扫描二维码
	public static final String TOP_POST_MESSAGE_EVENTID = "V45_top_fatie";//右上角发帖子
	public static final String TOP_CHANGE_ESTATE_EVENTID = "V45_top_qhxq";//右上角切换小区
	public static final String CALL_SERVICE_MERCHANT_EVENTID = "V45_service_call";//邻居服务接通电话
	/**
	 * V45_home, V45_service, V45_send and V45_mine are each the start of many longer ids. For
	 * example, V45_home begins V45_home_list and V45_home_ad, so a startsWith check on V45_home
	 * would also match those taps.
	 */
	public static final String SHOW_HOME_EVENTID = "V45_home";//显示 home
	public static final String SHOW_SERVICE_EVENTID = "V45_service";//显示 service
	public static final String SHOW_SEND_EVENTID = "V45_send";//显示 send
	public static final String SHOW_MINE_EVENTID = "V45_mine";//显示 mine
	public static final String CLICK_INVITE_EVENTID = "V45_home_xqpm_yq";//点击邻聚排行榜中的邀请好友按钮
	public static final String CLICK_HOME_LIST_EVENTID = "V45_home_list";//点击我周边的邻居列表中的拨打电话按钮
	public static final String CLICK_HOME_FUNCTION_EVENTID = "V45_home_mid";//点击功能中的 便民电话 和 租房/买房
	public static final String CLICK_TOP_HOME_AD_EVENTID = "V45_home_ad";//点击顶部广告
	/**
	 * This value is the start of CLICK_INVITE_EVENTID's value, V45_home_xqpm_yq. The two record
	 * different taps in the same ranking list, and only exact matching keeps them apart.
	 */
	public static final String CLICK_ESTATE_RANK_EVENTID = "V45_home_xqpm";//点击邻聚排行榜中的头像和名字
	public static final String CLICK_HOTGOODS_EVENTID = "V45_send_hotshop";//邻居服务中点击进入邻居热购
	public static final String CLICK_PUSH_EVENTID = "V45_push_open";//点击推送
	//**********
	//邻居服务
	//**********
	public static final String CHOOSE_SERVICE_MACHINE_CLEAN_EVENTID = "V45_service_qx_type";//机械清洗
	public static final String CHOOSE_SERVICE_DRYCLEAN_EVENTID = "V45_service_gx_type";//专业干洗
	public static final String CHOOSE_SERVICE_HOUSEKEEPING_EVENTID = "V45_service_jz_type";//智控家政
	/**
	 * V45_service_type is the generic id for picking any service. The three ids above insert a
	 * two-letter segment before _type for specific services.
	 */
	public static final String CLICK_SOME_SERVICE_EVENTID = "V45_service_type";//点击邻居服务中的某个具体服务
	public static final String REG_EVENTID = "V45_login_reg";//注册
	public static final String LOGIN_EVENTID = "V45_login_btn";//用户登录
	public static final String LOGIN_QQ_EVENTID = "V45_login_qq_btn";//用户qq登录
	public static final String LOGIN_WECHAT_EVENTID = "V45_login_wechat_btn";//用户微信登录
	/**
	 * The reg1, reg2 and reg3 segments follow the order of the registration screens in these
	 * comments: phone number, verification code, then completion. REG_GETCODE and REG_CALLCODE
	 * also carry reg2 because they happen on the code screen.
	 */
	public static final String REG_NEXT_EVENTID = "V45_reg1_next";//注册的时候点击手机号后面的下一步
	public static final String REG_NEXT2_EVENTID = "V45_reg2_next";//注册的时候点击验证码后面的下一步
	public static final String REG_COMPLETE_EVENTID = "V45_reg3_complete";//注册全部填写完成时点击完成按钮
	public static final String REG_GETCODE_EVENTID = "V45_reg2_msg";//注册点击手机获取4个数字的验证码
	public static final String REG_CALLCODE_EVENTID = "V45_reg2_call";//注册点击4个数字验证码加电话验证码
	public static final String ADDINFO_EVENTID = "V45_info_complete";//完善信息完成
	
	//**********
	//邻居热购
	//**********
	public static final String SHOW_GROUPLIST_EVENTID = "V45_send_tuangou_all";//显示团购列表
	public static final String SHOW_AUCTIONLIST_EVENTID = "V45_send_paimai";//显示拍卖列表
	public static final String CLICK_GOODS_EVENTID = "V45_send_topgood";//点击首页商品
	/**
	 * V45_send_tuangou is the start of SHOW_GROUPLIST_EVENTID's V45_send_tuangou_all, so the
	 * detail event and the list event differ only by the trailing _all.
	 */
	public static final String TO_GROUPBYDETAIL_EVENTID = "V45_send_tuangou";//进入团购详情
	public static final String GROUPBY_SETTLE_ACCOUNTS_EVENTID = "V45_send_addtg";//团购详情去结算
	public static final String TO_CART_EVENTID = "V45_send_cart";//进入邻居热购购物车
	public static final String ADD_TO_CART_EVENTID = "V45_send_addcart";//点击商品详情页加入购物车
	public static final String SETTLE_ACCOUNTS_EVENTID = "V45_send_post";//进入订单填写页面
	public static final String SEND_SURE_ORDER_EVENTID = "V45_send_pay";//提交订单点击确定订单 进入每个支付页面
	//**********
	//邻居拍卖
	//**********
	public static final String BID_10_EVENTID = "V45_send_pm1";//出10积分竞拍
	/**
	 * The trailing number in the four bid ids counts the options, pm1 to pm4, rather than the
	 * points. BID_50_EVENTID ends in pm3, not 50, so the amount cannot be read back from the id.
	 */
	public static final String BID_20_EVENTID = "V45_reg2_pm2";//出20积分竞拍
	public static final String BID_50_EVENTID = "V45_reg2_pm3";//出50积分竞拍
	public static final String BID_100_EVENTID = "V45_reg2_pm4";//出100积分竞拍
	
	
	/**V50版本打点**/
	
	public static final String V50_Home = "V50_Home";//首页
	public static final String V50_Neighborhood = "V50_Neighborhood";//邻聚
	public static final String V50_District_Access_Control = "V50_District_Access_Control";//小区门禁
	public static final String V50_Sweep = "V50_Sweep";//扫一扫
	public static final String V50_Bill_Pay_Money = "V50_Bill_Pay_Money";//缴电话费
	public static final String V50_Online_Repair = "V50_Online_Repair";//线上报修
	public static final String V50_Point_Auction = "V50_Point_Auction";//积分代拍
	public static final String V50_Point_Raiders = "V50_Point_Raiders";//积分宝典
	public static final String V50_Singel_Welfare = "V50_Singel_Welfare";//光棍福利
	public static final String V50_Intelligence = "V50_Intelligence";//智能家居
	public static final String V50_Free_Shark_Welfare = "V50_Free_Shark_Welfare";//领取摇一摇福利
	public static final String V50_Happy_Pay = "V50_Happy_Pay";//乐播支付
	public static final String V50_Sign_Have_Gift = "V50_Sign_Have_Gift";//签到有礼
	public static final String V50_Order = "V50_Order";//我的订单
	public static final String V50_Phone_center = "V50_Phone_center";//便民电话
	public static final String V50_Smart_Home_Settings = "V50_Smart_Home_Settings";//智能家居设置
	/**
	 * Begins with V50_Home's value, so prefix matching on V50_Home would also catch banner taps.
	 */
	public static final String V50_Home_Page_AD_Picture = "V50_Home_Page_AD_Picture";//首页banner图片
	public static final String V50_Life_More = "V50_Life_More";//生活百姓-更多记录点
	public static final String V50_Community_More= "V50_Community_More";//小区-更多记录点
	
	public static final String V50_XLC_Home_Settings = "V50_XLC_Home_Settings";//小邻娇远程安防设备新装的记录点
	public static final String V50_My_Machin = "V50_My_Machin";//我的家电记录
	public static final String V50_Health_Archives = "V50_Health_Archives";//我的健康档案记录
	public static final String V50_Camera = "V50_Camera";//监控记录
	
	/**
	 * One id covers both buttons named in its comment, so the id alone cannot tell which of the
	 * two was pressed.
	 */
	public static final String V50_Right_Up_Pluse = "V50_Right_Up_Pluse";//右上角加号弹窗中的拍摄故障和完美空间两个按钮的记录点
	
	/**
	 * V50_Registered is the start of both V50_Registered_OK and V50_Registered_NextOne, so these
	 * three need exact comparison.
	 */
	public static final String V50_Registered = "V50_Registered";//点击注册事件的记录点
	public static final String V50_Registered_OK = "V50_Registered_OK";//注册页面最后完成注册按钮需要打点
	public static final String V50_Registered_NextOne = "V50_Registered_NextOne";//注册页面发送验证码之后第一个填写邻聚码的下一步
	public static final String V50_Shake_a_Shake_Open_Door = "V50_Shake_a_Shake_Open_Door";//摇一摇小区门禁记录点
	
	//**************智能家电*****************
	public static final String V50_DRY_CLEAN = "V50_Dry_Clean";//干洗
	/**
	 * Distinct from V50_DRY_CLEAN, whose value is V50_Dry_Clean. That shorter value is the start
	 * of this one and of every V50_Dry_Cleaning_ id below.
	 */
	public static final String V50_Dry_Cleaning = "V50_Dry_Cleaning";//专业干洗
	public static final String V50_Dry_Cleaning_Appointment_Right_Now = "V50_Dry_Cleaning_Appointment_Right_Now";//干洗立即预约
	public static final String V50_Dry_Cleaning_Pickup_Time = "V50_Dry_Cleaning_Pickup_Time";//干洗设置取件时间
	public static final String V50_Dry_Cleaning_Waiter_Address = "V50_Dry_Cleaning_Waiter_Address";//干洗服务人员页联系方式
	public static final String V50_Dry_Cleaning_Waiter_Introduction = "V50_Dry_Cleaning_Waiter_Introduction";//干洗服务人员介绍
	public static final String V50_Dry_Cleaning_Waiter_Security = "V50_Dry_Cleaning_Waiter_Security";//干洗服务担保页面
	
	public static final String V50_Make_An_Appointment = "V50_Make_An_Appointment";//预约
	public static final String V50_PartTime = "V50_PartTime";//小时工
	public static final String V50_PartTime_Appointment_Right_Now = "V50_PartTime_Appointment_Right_Now";//小时工立即预约
	public static final String V50_PartTime_Cancel_Appointment = "V50_PartTime_Cancel_Appointment";//小时工取消预约
	public static final String V50_PartTime_Service_Address = "V50_PartTime_Service_Address";//小时工服务地址
	public static final String V50_PartTime_Tip = "V50_PartTime_Tip";//小时工温馨提示
	public static final String V50_PartTime_Waiter_Introduction = "V50_PartTime_Waiter_Introduction";//小时工人员介绍
	public static final String V50_PartTime_Waiter_Security = "V50_PartTime_Waiter_Security";//小时工担保页面
	public static final String V50_PartTime_Waiter_Time = "V50_PartTime_Waiter_Time";//小时工服务时间
	public static final String V50_PartTime_Waiter_Time_Long = "V50_PartTime_Waiter_Time_Long";//小时工服务时长
	
	/**
	 * The dry cleaning, part-time, repair and wash blocks have similar steps, but their suffixes
	 * differ. The address ids end in Waiter_Address, Service_Address and Wait_Address, so an id
	 * built from a service prefix plus one fixed suffix would not match all of them.
	 */
	public static final String V50_Appliance_Repair_Categary = "V50_Appliance_Repair_Categary";//家电维修设备种类
	public static final String V50_Appliance_Repair = "V50_Appliance_Repair";//家电维修设备页面
	public static final String V50_Appliance_Repair_Appointment_Right_Now = "V50_Appliance_Repair_Appointment_Right_Now";//家电立即预约按钮
	public static final String V50_Appliance_Repair_Fault = "V50_Appliance_Repair_Fault";//家电故障来源
	public static final String V50_Appliance_Repair_Wait_Address = "V50_Appliance_Repair_Wait_Address";//家电服务地址
	public static final String V50_Appliance_Repair_Wait_Time = "V50_Appliance_Repair_Wait_Time";//家电服务时间
	public static final String V50_Appliance_Repair_Waiter_Introduction = "V50_Appliance_Repair_Waiter_Introduction";//维修人员介绍
	public static final String V50_Appliance_Repair_Waiter_Security = "V50_Appliance_Repair_Waiter_Security";//去担保页面
	
	public static final String V50_Appliance_Wash = "V50_Appliance_Wash";//专业清洗
	public static final String V50_Appliance_Wash_Appointment_Right_Now = "V50_Appliance_Wash_Appointment_Right_Now";//专业清洗预约
	public static final String V50_Appliance_Wash_Categary = "V50_Appliance_Wash_Categary";//专业清洗分类
	public static final String V50_Appliance_Wash_Wait_Address = "V50_Appliance_Wash_Wait_Address";//专业清洗地址
	public static final String V50_Appliance_Wash_Wait_Time = "V50_Appliance_Wash_Wait_Time";//专业清洗时间
	public static final String V50_Appliance_Wash_Waiter_Introduction = "V50_Appliance_Wash_Waiter_Introduction";//专业清洗介绍
	public static final String V50_Appliance_Wash_Waiter_Security = "V50_Appliance_Wash_Waiter_Security";//专业清洗担保 
	
	public static final String V50_Life_Business_Detail = "V50_Life_Business_Detail";//生活百姓服务详细页面
	
	//**************订单相关*****************//
	public static final String V50_WaitOrder_Order_Categary = "V50_WaitOrder_Order_Categary";//根据不同服务呼出不同服务 待付款页面
	public static final String V50_WaitOrder_Pay_Now = "V50_WaitOrder_Pay_Now";//待支付页面立即支付
	public static final String V50_WaitOrder_Cancle_Order = "V50_WaitOrder_Cancle_Order";//待支付取消订单
	
	public static final String V50_WaitOrder_Cancel_Appointment = "V50_WaitOrder_Cancel_Appointment";//待接单取消订单预约
	
	/**
	 * The three evaluation ids share the V50_WaitOrder_ prefix with the payment and cancel ids, so
	 * that prefix alone does not identify an order page.
	 */
	public static final String V50_WaitOrder_Evaluation = "V50_WaitOrder_Evaluation";//待评价页点击评分
	public static final String V50_WaitOrder_Submit_Evaluation = "V50_WaitOrder_Submit_Evaluation";//提交评分
	public static final String V50_WaitOrder_Look_Evaluation = "V50_WaitOrder_Look_Evaluation";//查看评价
}
