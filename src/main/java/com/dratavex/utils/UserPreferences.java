/*
 * Keeps the app's per-user settings, profile fields, counters and cached server data in one
 * private Android SharedPreferences file, reached through a process-wide singleton. getInstance
 * must run once with a Context before any other member is used, because it fills the static prefs
 * and editor that the getters and setters read and write, including the static getters. Setters
 * put a value on the one shared Editor and commit it at once, so the value is on disk when the
 * setter returns; getters read prefs with a default chosen per key. The generic key methods near
 * the end store null as an empty string and read unset keys as "", and many named accessors reuse
 * them. The two reset methods wipe the file in a single commit while carrying a chosen set of keys
 * across.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavex.device.bloodpressure.entity.BPDataResponseEntity;
import com.dratavex.entity.UrlData;

/**
 * The string constants are the names values are stored under in the file. Changing a key's text
 * leaves values already saved under the old name unread. Two constants that hold the same text
 * share one entry. A key must also keep a single type, because SharedPreferences throws
 * ClassCastException when, for example, getInt meets a key that holds a String.
 */
public class UserPreferences {

    /**
     * 首次登陆
     */
    public static final String FIRSTOPEN = "FIRSTOPEN";
    /**
     * 升级后的首次登陆
     */
    public static final String LASTVERSIONFIRSTOPEN = "LASTVERSIONFIRSTOPEN";
    /**
     * 应用使用引导页显示次数
     */
    public static final String guidance = "guidance";

    /**
     * 是否是居住用户
     */
    public static final String IS_JZY = "is_jzy";

    /**
     * 设备id
     */
    public static final String DEVICEID = "DEVICEID";
    /**
     * 昵称
     */
    public static final String NICKNAME = "NICKNAME";
    /**
     * 真实姓名
     */
    public static final String SURENAME = "SURENAME";
    /**
     * 个人简介
     */
    public static final String ABOUT = "ABOUT";
    /**
     * 默认用户ID
     */
    public static final String MID = "mid";
    /**
     * 用户性别
     */
    public static final String SEX = "SEX";
    /**
     * 用户积分
     */
    public static final String SCORE = "score";
    /**
     * 积分包
     */
    public static final String BUY_SCORE = "buy_score";
    /**
     * 积分排名
     */
    public static final String SCORE_RANK = "scoreRank";
    /**
     * 默认用户头像路径
     */
    public static final String MCOMFACE = "MCOMFACE";
    /**
     * 非默认用户头像路径
     */
    public static final String NMCOMFACE = "NMCOMFACE";

    /**
     * M_COMFACE ("m_comface") is a separate entry from MCOMFACE ("MCOMFACE"). Keys are
     * case-sensitive, so getMComFace, setMComFace and setMComFaceValue never read or write this
     * one.
     */
    public static final String M_COMFACE = "m_comface";

    /**
     * 服务器用户小头像路径
     */
    public static final String S_COMFACE = "s_comface";
    /**
     * 服务器用户头像路径
     */
    public static final String COMFACE = "comface";
    /**
     * 默认用户头像小头像路径
     */
    public static final String SCOMFACE = "SCOMFACE";
    /**
     * 非默认用户头像小头像路径
     */
    public static final String NSCOMFACE = "NSCOMFACE";
    /**
     * 业主头像路径
     */
    public static final String EMCOMFACE = "EMCOMFACE";
    /**
     * 业主头像小头像路径
     */
    public static final String ESCOMFACE = "ESCOMFACE";
    /**
     * 准业主家庭住址
     */
    public static final String HOME_ADDRESS = "ADDRESS";
    /**
     * 是否是多楼盘业主
     */
    public static final String ISMULTIESTATE = "ISMULTIESTATE";

    /**
     * EID is stored as an int. getEstateId, setEstateId, getEid and getUrlParams all go through
     * it, and resetKeepingDisplayInfo carries it across a reset.
     */
    public static final String EID = "EID";
    /**
     * 是否在屏蔽列表中
     */
    public static final String IS_SHIELD = "isShield";
    /**
     * 业主卡号
     */
    public static final String CUREID = "CUREID";
    /**
     * 业主所属小区名字
     */
    public static final String ENAME = "ENAME";
    /**
     * 业主姓名
     */
    public static final String NAME = "NAME";

    /**
     * Read by getEstateTel with a null default, so an unset value comes back as null rather than
     * "".
     */
    public static final String ETEL = "ETEL";
    /**
     * 物业公司名字
     */
    public static final String COMPANY = "COMPANY";
    /**
     * 业主注册房
     */
    public static final String REGCODE = "REGCODE";
    /**
     * 是否在阳台
     */
    public static final String BALCONY = "BALCONY";
    /**
     * 是否在广场
     */
    public static final String ONSQUARE = "ONSQUARE";
    /**
     * 当前位置地名
     */
    public static final String ANAME = "ANAME";
    /**
     * 当前位置地名的头像
     */
    public static final String AMCOMFACE = "AMCOMFACE";
    /**
     * 当前位置地名的小头像
     */
    public static final String ASCOMFACE = "ASCOMFACE";
    /**
     * 广告更新时间戳
     */
    public static final String ADSUPDATETIME = "ADSUPDATETIME";

    /**
     * Unlike the other max-ID keys, this one holds a String, and getReadMaxId returns "-1" when it
     * is unset.
     */
    public static final String READ_MAXID = "read_maxid";
    /**
     * INFORMMAXID and the other *MAXID keys below hold ints and read as 0 when nothing has been
     * stored.
     */
    public static final String INFORMMAXID = "INFORMMAXID";
    /**
     * 外卖最新ID
     */
    public static final String WAIMAIMAXID = "WAIMAIMAXID";

    public static final String GUWUMAXID = "GUWUMAXID";
    /**
     * 生活最新ID
     */
    public static final String SHENGHUOMAXID = "SHENGHUOMAXID";

    public static final String SHOUCHANGMAXID = "SHOUCHANGMAXID";
    /**
     * 账单未读消息ID
     */
    public static final String MSGBILLMAXID = "MSGBILLMAXID";
    /**
     * 订单未读消息ID
     */
    public static final String MSGORDERMAXID = "MSGORDERMAXID";

    /**
     * Screen width and height are stored as ints and density as a float. Both reset methods read
     * these three before clearing and write them back, so a reset never loses them.
     */
    public static final String DISPLAYWIDTH = "DISPLAYWIDTH";
    public static final String DISPLAYHEIGHT = "DISPLAYHEIGHT";
    public static final String DISPLAYDENSITY = "DISPLAYDENSITY";

    public static final String CONTENT = "CONTENT";
    /**
     * 是否更新
     */
    public static final String ISUPDATE = "ISUPDATE";
    /**
     * 更新对话框是否打开
     */
    public static final String ISDIALOGOPEN = "ISDIALOGOPEN";
    /**
     * 主界面是否打开
     */
    public static final String ISMAINOPEN = "ISMAINOPEN";

    /**
     * 当前发送人id
     */
    public static final String CURDESTID = "CURDESTID";
    /**
     * 未读条数
     */
    public static final String UNREADTOUSU = "UNREADTOUSU";
    /**
     * Unread counters are ints that read as 0 until a setter stores a count.
     */
    public static final String UNREADINFORM = "UNREADINFORM";
    public static final String UNREADBILL = "UNREADBILL";
    public static final String UNREADSIFT = "UNREADSIFT";
    public static final String UNREADPLETTER = "UNREADPLETTER";

    /**
     * 推送设置
     */
    public static final String PUSHSOUNDSETTING = "PUSHSOUNDSETTING";
    /**
     * The three push toggles are booleans that read as true when unset, so a fresh install starts
     * with sound, vibration and the life-sift push all enabled.
     */
    public static final String PUSHVIBRATESETTING = "PUSHVIBRATESETTING";
    public static final String PUSHLIFESIFTSETTING = "PUSHLIFESIFTSETTING";

    /**
     * 聊天开关
     */
    public static final String IS_CHAT_OPEN = "is_chat_open";

    /**
     * 城市公民论坛开关
     */
    public static final String IS_CITIZEN_CHAT_OPEN = "is_citizen_chat_open";

    /**
     * 邻里八卦论坛开关
     */
    public static final String IS_NEIGHBOR_CHAT_OPEN = "is_neighbor_chat_open";

    /**
     * 城市公民论坛当前FID
     */
    public static final String CURRENT_FID = "current_fid";

    /**
     * 隐藏悬浮按钮FLAG
     */
    public static final String HIDE_FLOAT_VIEW_FLAG = "hide_float_view_flag";

    /**
     * 已看发布页引导
     */
    public static final String HAS_LOOK_PUBLISH_HINT = "has_look_publish_hint";

    /**
     * Private, so outside code reaches this entry only through getHaoenAccount and
     * setHaoenAccount, or by passing the same literal text to a key-based method.
     */
    private static final String HAOEN_ACCOUNT = "haoen_account";

    public static final String NUM1 = "num1";
    public static final String NUM2 = "num2";

    /**
     * Holds an int that reads as 0 until setSwitchDoorsSetting stores a value.
     */
    public static final String SWITCH_DOORS_SETTING = "SwitchDoorsSetting";
    public static final String NUM3 = "num3";
    public static final String NUM4 = "num4";
    public static final String NUM5 = "num5";
    public static final String NUM6 = "num6";
    public static final String NUM7 = "num7";
    public static final String NUM8 = "num8";
    public static final String NUM9 = "num9";
    public static final String NUM10 = "num10";
    public static final String NUM11 = "num11";
    public static final String NUM12 = "num12";
    public static final String NUM13 = "num13";
    public static final String NUM14 = "num14";
    public static final String NUM15 = "num15";
    public static final String NUM16 = "num16";
    public static final String NUM17 = "num17";
    public static final String NUM18 = "num18";
    public static final String NUM19 = "num19";
    public static final String NUM20 = "num20";
    public static final String NUM21 = "num21";
    public static final String NUM22 = "num22";
    public static final String NUM23 = "num23";
    public static final String NUM24 = "num24";
    public static final String NUM25 = "num25";
    public static final String NUM26 = "num26";
    public static final String NUM27 = "num27";

    /**
     * 搜索记录KEY
     */
    public static final String TESCO_SEARCH_RECORD = "get_tesco_search_record";
    public static final String STORE_SEARCH_RECORD = "get_store_search_record";

    /**
     * Read through the static getJfBxType, which returns "" when unset. It is written through the
     * instance method setJfBxType.
     */
    public static final String JF_BX_TYPE = "jf_bx_type";

    /**
     * 密码
     */
    public static final String PASSWORD = "PASSWORD";

    /**
     * 订单信息
     */
    public static final String ORDER_NAME = "ordername";
    public static final String ORDER_PHONE = "orderphone";
    public static final String ORDER_ADDRESS = "orderaddress";

    /**
     * 订单信息是否保存
     */
    public static final String ORDER_INFO_SAVE = "orderInfosave";

    /**
     * 家政、维修类型
     */
    public static final String HTYPES = "htypes";
    /**
     * 家政、维修订单姓名
     */
    public static final String HOUSEKEEP_ORDER_NAME = "housekeepordername";
    /**
     * 家政、维修订单电话
     */
    public static final String HOUSEKEEP_ORDER_PHONE = "housekeeporderphone";
    /**
     * 家政、维修订单地址
     */
    public static final String HOUSEKEEP_ORDER_ADDRESS = "housekeeporderaddress";
    /**
     * 家政、维修订单是否保存
     */
    public static final String HOUSEKEEP_ORDER_INFO_SAVE = "housekeeporderInfosave";

    /**
     * HAS_JZ and HAS_ES hold ints that default to 0. HAS_HONGBAO, just below, holds a boolean that
     * defaults to false.
     */
    public static final String HAS_JZ = "hasjz";

    public static final String HAS_ES = "hases";
    /**
     * 幸运红包开关
     */
    public static final String HAS_HONGBAO = "hashongbao";

    /**
     * 是否保存天气数据
     */
    public static final String IS_SAVE_WEATHER_INFO = "is_save_weather_info";
    /**
     * 天气城市
     */
    public static final String WEATHER_CITY = "weather_city";
    /**
     * 数据更新时间
     */
    public static final String WEATHER_TIME = "weather_time";
    /**
     * 温度
     */
    public static final String WEATHER_TEMPERATURE = "weather_temperature";
    /**
     * 气候
     */
    public static final String WEATHER_CLIMATE = "weather_climate";
    /**
     * 空气指数
     */
    public static final String WEATHER_AQI = "weather_aqi";
    /**
     * PM2.5
     */
    public static final String WEATHER_PM = "weather_pm";

    /**
     * Holds a String, and getCloserRefreshTime returns "" when it is unset.
     */
    public static final String CLOSERREFRESHTIME = "CLOSERREFRESHTIME";

    public static final String CRASHFILEPATH = "CRASHFILEPATH";
    public static final String NEVERALERT = "NEVERALERT";
    public static final String VERIFYYEZHU = "VERIFYYEZHU";

    /**
     * The estate and current coordinates are kept as text, and each getter returns "0" when its
     * key is unset. resetKeepingDisplayInfo keeps the two estate keys but not the two
     * current-location keys.
     */
    public static final String ESTATE_LATITUDE = "ESTATE_LATITUDE";
    public static final String ESTATE_LONGITUDE = "ESTATE_LONGITUDE";
    public static final String CURRENT_LATITUDE = "CURRENT_LATITUDE";
    public static final String CURRENT_LONGITUDE = "CURRENT_LONGITUDE";

    /**
     * getCity reads this key with a null default. That null reaches resetKeepingDisplayInfo, which
     * writes it back and so leaves the key removed.
     */
    public static final String CITY = "CITY";

    public static final String ISTEAMESTATE = "ISTEAMESTATE";

    /**
     * 老号激活
     */
    public static final String OLDPHONEACTIVATION = "OLDPHONEACTIVATION";
    /**
     * 绑定原账号
     */
    public static final String OLDPHONEUSER = "OLDPHONEUSER";

    /**
     * Read and written as a String through the static getPid and the instance method setPid,
     * defaulting to "".
     */
    public static final String PID = "pid";
    /**
     * 服务器版本号
     */
    public static final String VERSION = "version";
    /**
     * 微运营类型
     */
    public static final String WEI_TYPE = "weitype";
    public static final String WEI_ID = "weiid";
    public static final String USER_ID = "userid";
    /**
     * 手机注册类型
     */
    public static final String PHONE_TYPE = "phonetype";
    public static final String CONSIGNEE = "consignee";
    public static final String PHONE = "phone";
    public static final String TO_STORE_CONSIGNEE = "getToStoreConsignee";
    public static final String TO_STORE_PHONE = "getToStorePhone";
    public static final String ADDRESS = "address";
    public static final String PROVINCE = "province";
    public static final String AREA = "area";
    /**
     * 注册小区
     */
    public static final String XIAOQU = "xiaoqu";

    public static final String SNS_ID = "snsid";
    /**
     * 物业电话
     */
    public static final String GOV_PHONE = "govphone";

    public static final String JZ_PHONE = "jzphone";
    /**
     * 更新软件版本号
     */
    public static final String UPDATE_VERSION = "updateversion";
    /**
     * 当前版本号
     */
    public static final String CURRENT_VERSION = "currentversion";
    /**
     * isQuickExit reads this key as a boolean, with false when unset.
     */
    public static final String UPDATE_APP = "updateapp";
    public static final String LOGOUT_LOGIN_HOME = "logoutloginhome";
    /**
     * Holds a boolean that defaults to false. It is distinct from REFRESH_ESTATE_ADD, which
     * setRefreshEstateAdd writes.
     */
    public static final String ESTATE_ADD = "estateadd";
    /**
     * 微运营地址
     */
    public static final String SAVE_URL = "saveurl";
    /**
     * 注册小区经纬度
     */
    public static final String REGLAT = "REGLAT";
    /**
     * REGLAT, REGLNG, REGCITY and REGENAME are all Strings defaulting to "", and all four survive
     * resetKeepingDisplayInfo.
     */
    public static final String REGLNG = "REGLNG";
    public static final String REGCITY = "REGCITY";

    /**
     * 物业ID
     */
    public static final String GOV_ID = "govid";
    /**
     * 个性签名
     */
    public static final String PERSONAL_SIGN = "personalSign";

    /**
     * PROVINCES and PROVINCES_KEY hold the same text, so they name one entry. getProvincesNo,
     * setProvinces, getProvincesText and setProvincesValue all read or write that same value.
     */
    public static final String PROVINCES = "provinces";
    public static final String PROVINCES_KEY = "provinces";
    /**
     * 全部圈子评论第一次进入
     */
    public static final String FIRST_ENTER_CIRCLE = "firstEnterCirle";
    /**
     * 进入全部智能设备-添加设备第一次进入
     */
    public static final String FIRST_ENTER_INTELLIGENT = "firstEnterIntelligen";

    public static final String ORG_ID = "OrgID";

    /**
     * These private keys are reachable from outside only through the accessors below. CLIENT_ID is
     * the one key that both reset methods keep.
     */
    private static final String IP_ADDRESS = "ipAddress";
    private static final String QUOTATION = "quotation";
    private static final String LOGIN_TYPE = "loginType";
    private static final String CLIENT_ID = "clientId";

    public static final String QINGXI_TYPE = "qingxitype";
    public static final String WEIXIU_TYPE = "weixiutype";
    public static final String CURR_ORDER_ID = "curr_order_id";

    public static final String NEAR_ORDER_DETAILS_CURR_ORDER_ID = "NEAR_ORDER_DETAILS_CURR_ORDER_ID";

    /**
     * OPEN_SUCCESS_TIMES holds an int defaulting to 0, LASTEST_TIME_MILLIS a long defaulting to 0,
     * and LASTEST_TIMES an int defaulting to 1.
     */
    public static final String OPEN_SUCCESS_TIMES = "openSuccessTimes";
    public static final String LASTEST_TIME_MILLIS = "lastestTimeMillis";
    public static final String LASTEST_TIMES = "lastestTimes";

    public static final String OOH_SID = "oohSid";
    /**
     * The stored name is exactly the text shown. Editing it to other spelling would orphan the
     * value already saved under it.
     */
    public static final String OOH_PASSWORD = "oohPasswprd";
    public static final String OHH_JSON_DATE = "ohhjsondate";

    /**
     * These are written through setPreferenceString, so null is stored as "", and they are read
     * through getPreferenceString, so an unset key reads as "".
     */
    private static final String GRADE_TEXT = "gradeText";
    private static final String BALANCE = "balance";
    private static final String VOUCHER = "voucher";

    /**
     * 消息提醒
     */
    private static final String SWITCH_INFORM = "switchInform";
    /**
     * The notification and life switches are booleans read through getPreferenceBoolean with a
     * default of true, so each switch counts as on until it is explicitly turned off.
     */
    private static final String SWITCH_MANAGE_PRIVATE_LETTER = "switchManagePrivateLetter";
    private static final String SWITCH_BILL = "switchBill";
    private static final String SWITCH_COMPLAIN = "switchComplain";
    private static final String SWITCH_AUCTION = "switchAuction";

    /**
     * 生活开关
     */
    private static final String SWITCH_MANAGE = "switchManage";
    private static final String SWITCH_SOCIAL = "switchSocial";
    private static final String SWITCH_SHENGHUO = "switchShenghuo";
    private static final String SWITCH_COMMUNITY_NEWS = "switchCommunityNews";

    /**
     * 是否刷新小区地址
     */
    private static final String REFRESH_ESTATE_ADD = "refreshEstateAdd";

    /**
     * 血压手环，血压数据
     */
    private static final String BP_LIST_DATA = "bpListData";

    /**
     * 血氧仪，血氧数据
     */
    private static final String YC_LIST_DATA = "ycListData";

    /**
     * 16进制的设备ID
     */
    private static final String HAOEN_DEVICE_ID = "haoenDeviceID";

    /**
     * Read by getRegEname with a "" default, and carried across resetKeepingDisplayInfo.
     */
    public static final String REGENAME = "REGENAME";

    /**
     * Read through getPreferenceString, so an unset value returns "". The setters call putString
     * directly, so storing null removes the key, which still reads back as "".
     */
    public static final String HAOEN_TOKEN = "haoentoken";

    public static final String SECRET_KEY = "secretkey";

    public static final String HAOEN_SERVER = "haoen_server";

    /**
     * SharedPreferences 文件名
     */
    private static final String USER_SAVE_NAME = "UserSaveName";

    /**
     * Set once by getInstance, together with prefs and editor. There is no way to reset it, so the
     * first Context passed in fixes the file for the life of the process.
     */
    private static UserPreferences instance = null;
    /**
     * Static, so it is null until getInstance runs. Every getter dereferences it, and calling one
     * earlier throws NullPointerException.
     */
    private static SharedPreferences prefs = null;
    /**
     * A single Editor, obtained once and shared by all setters and both reset methods. Each setter
     * commits right after its put, so no put is left waiting for a later commit.
     */
    private static SharedPreferences.Editor editor = null;

    /**
     * Static, yet it still depends on prefs having been set by an earlier getInstance call. It
     * returns "" when unset.
     */
    public static String getJfBxType() {
        return prefs.getString(JF_BX_TYPE, "");
    }

    public void setJfBxType(String jf_bx_type) {
        editor.putString(JF_BX_TYPE, jf_bx_type);
        editor.commit();
    }

    /**
     * Static, like getJfBxType, so it needs getInstance to have run first. It returns "" when no
     * org ID is stored.
     */
    public static String getOrgId() {
        return prefs.getString(ORG_ID, "");
    }

    public void setPid(String pid) {
        editor.putString(PID, pid);
        editor.commit();
    }


    /**
     * Static read of PID, defaulting to "". It has the same precondition on getInstance as the
     * other static getters.
     */
    public static String getPid() {
        return prefs.getString(PID, "");
    }

    public void setOrgId(String orgid) {
        editor.putString(ORG_ID, orgid);
        editor.commit();
    }

    /**
     * Reads the shared "provinces" entry, with "" when unset. It sees the same value that
     * getProvincesText returns.
     */
    public static String getProvincesNo() {
        return prefs.getString(PROVINCES, "");
    }

    public void setProvinces(String s) {
        editor.putString(PROVINCES, s);
        editor.commit();
    }

    /**
     * Static read of IS_JZY, defaulting to "". setIsJzy stores whatever String it is given.
     */
    public static String getIsJzy() {
        return prefs.getString(IS_JZY, "");
    }

    public void setIsJzy(String isJzy) {
        editor.putString(IS_JZY, isJzy);
        editor.commit();
    }

    /**
     * Lazily creates the singleton. On the first call it opens the file named by USER_SAVE_NAME
     * and takes one Editor. Later calls return the same instance and ignore their context
     * argument.
     */
    public static UserPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UserPreferences();
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
            prefs = context.getSharedPreferences(USER_SAVE_NAME, 0);
            // The Editor is created once here and reused afterwards, rather than calling edit()
            // for each write.
            editor = prefs.edit();
        }
        return instance;
    }

    /**
     * Logs the stored member ID, then treats 0 as "no user". 0 is also the default getMid2 returns
     * for an unset key, so a never-set ID and one cleared by either reset both give false, while
     * any other value, negatives included, gives true.
     */
    public boolean hasMid() {
        LogUtils.debug("-getMid()-", getMid2() + "");
        // Example: after setMid(1523), getMid2() returns 1523 and hasMid() is true. After
        // resetKeepingOrderInfo, MID is gone, getMid2() returns 0, and hasMid() is false.
        if (getMid2() == 0)
            return false;
        else
            return true;
    }

    public void setIpAddress(String ipAddress) {
        setPreferenceString(IP_ADDRESS, ipAddress);
    }

    /**
     * getPreferenceString already returns "" for an unset key, so the result is never null in that
     * case.
     */
    public String getIpAddress() {
        return getPreferenceString(IP_ADDRESS) == null ? "" : getPreferenceString(IP_ADDRESS);
    }

    /**
     * 跳转方式
     */
    public enum LoginType {
        /**
         * Each constant carries the int that setLoginType stores. Reading back yields only the
         * int, never the enum constant.
         */
        LOCAL(1), WET_CHAT(2), QQ(3);
        public final int value;

        private LoginType(int value) {
            this.value = value;
        }
    }


    /**
     * Stores loginType.value, for example 2 for WET_CHAT. A null argument throws
     * NullPointerException before anything is put.
     */
    public void setLoginType(LoginType loginType) {
        editor.putInt(LOGIN_TYPE, loginType.value);
        editor.commit();
    }

    /**
     * 跳转方式，未设置时为100
     */
    public int getLoginType() {
        // 100 matches none of the LoginType values 1, 2 or 3, so callers can tell "never set"
        // apart from every real login type.
        return prefs.getInt(LOGIN_TYPE, 100);
    }

    /**
     * 保存clientId
     */
    public void setClientId(String value) {
        editor.putString(CLIENT_ID, value);
        editor.commit();
    }

    /**
     * Returns "" when unset. Both reset methods read this value before clearing and write it back,
     * so it outlives a reset.
     */
    public String getClientId() {
        return prefs.getString(CLIENT_ID, "");
    }

    /**
     * 接口quotation
     */
    public void setQuotation(String quotation) {
        editor.putString(QUOTATION, quotation);
        editor.commit();
    }

    /**
     * prefs.getString with a "" default returns "" for an unset key, and the null check also turns
     * a null result into "".
     */
    public String getQuotation() {
        String key = prefs.getString(QUOTATION, "");
        return key == null ? "" : key;
    }

    public void setGovPhone(String value) {
        editor.putString(GOV_PHONE, value);
        editor.commit();
    }

    /**
     * The REG* getters return "" when their keys are unset. resetKeepingDisplayInfo reads them
     * through these getters and so writes "" back for any that were missing.
     */
    public String getRegEname() {
        return prefs.getString(REGENAME, "");
    }

    public void setRegEname(String value) {
        editor.putString(REGENAME, value);
        editor.commit();
    }

    public String getRegCity() {
        return prefs.getString(REGCITY, "");
    }

    public void setRegCity(String value) {
        editor.putString(REGCITY, value);
        editor.commit();
    }

    public String getRegLat() {
        return prefs.getString(REGLAT, "");
    }

    public void setRegLat(String value) {
        editor.putString(REGLAT, value);
        editor.commit();
    }

    public String getRegLng() {
        return prefs.getString(REGLNG, "");
    }

    public void setRegLng(String value) {
        editor.putString(REGLNG, value);
        editor.commit();
    }

    public String getGovPhone() {
        return prefs.getString(GOV_PHONE, "");
    }

    public void setJzPhone(String value) {
        editor.putString(JZ_PHONE, value);
        editor.commit();
    }

    public String getJzPhone() {
        return prefs.getString(JZ_PHONE, "");
    }

    public void setSaveUrl(String value) {
        editor.putString(SAVE_URL, value);
        editor.commit();
    }

    public String getSaveUrl() {
        return prefs.getString(SAVE_URL, "");
    }


    /**
     * 是否刷新小区地址
     */
    public void setRefreshEstateAdd(boolean isRefreshEstateAdd) {
        editor.putBoolean(REFRESH_ESTATE_ADD, isRefreshEstateAdd);
        editor.commit();
    }

    public void setEstateAdd(boolean isAuthenlied) {
        editor.putBoolean(ESTATE_ADD, isAuthenlied);
        editor.commit();
    }

    /**
     * Reads ESTATE_ADD as a boolean with a false default. setEstateAdd writes the same key.
     */
    public boolean getEstateAdd() {
        return prefs.getBoolean(ESTATE_ADD, false);
    }

    public void setUpdateVersion(String theUpdateVersion) {
        editor.putString(UPDATE_VERSION, theUpdateVersion);
        editor.commit();
    }

    public String getUpdateVersion() {
        return prefs.getString(UPDATE_VERSION, "");
    }

    public void setSnsId(String sns) {
        editor.putString(SNS_ID, sns);
        editor.commit();
    }

    public String getSnsId() {
        return prefs.getString(SNS_ID, "");
    }

    /**
     * 收货人
     */
    public void setConsignee(String crashFilePath) {
        editor.putString(CONSIGNEE, crashFilePath);
        editor.commit();
    }

    public String getConsignee() {
        return prefs.getString(CONSIGNEE, "");
    }

    public void setToStoreConsignee(String addAddress) {
        editor.putString(TO_STORE_CONSIGNEE, addAddress);
        editor.commit();
    }

    public String getToStoreConsignee() {
        return prefs.getString(TO_STORE_CONSIGNEE, "");
    }


    /**
     * Calls putString directly, so a null value removes the key instead of storing "". That
     * differs from setPreferenceString, which stores "".
     */
    public void setPreference(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Unlike getPreferenceString, an unset key reads as "0" here. The same missing key therefore
     * gives "0" or "" depending on which method reads it.
     */
    public String getPreference(String key) {
        return prefs.getString(key, "0");
    }

    /**
     * 到店自提号码
     */
    public String getToStorePhone() {
        return prefs.getString(TO_STORE_PHONE, "");
    }


    public void setToStorePhone(String addPhone) {
        editor.putString(TO_STORE_PHONE, addPhone);
        editor.commit();
    }


    /**
     * 联系电话
     */
    public void setPhone(String addPhone) {
        editor.putString(PHONE, addPhone);
        editor.commit();
    }

    public String getPhone() {
        return prefs.getString(PHONE, "");
    }

    public void setAddress(String address) {
        editor.putString(ADDRESS, address);
        editor.commit();
    }

    public String getAddress() {
        return prefs.getString(ADDRESS, "");
    }

    /**
     * getIsUpdate and isUpdated read the same ISUPDATE key, and setIsUpdate and setUpdated write
     * it. Either pair sees what the other stores.
     */
    public boolean getIsUpdate() {
        return prefs.getBoolean(ISUPDATE, false);
    }

    public void setIsUpdate(boolean isUpdate) {
        editor.putBoolean(ISUPDATE, isUpdate);
        editor.commit();
    }

    /**
     * Same key and default as getIsUpdate, so the two methods always agree.
     */
    public boolean isUpdated() {
        return prefs.getBoolean(ISUPDATE, false);
    }

    public void setUpdated(boolean isUpdated) {
        editor.putBoolean(ISUPDATE, isUpdated);
        editor.commit();
    }

    public boolean isDialogOpen() {
        return prefs.getBoolean(ISDIALOGOPEN, false);
    }

    /**
     * 更新对话框是否打开
     */
    public void setDialogOpen(boolean isDialogOpen) {
        editor.putBoolean(ISDIALOGOPEN, isDialogOpen);
        editor.commit();
    }

    public boolean isMainOpen() {
        return prefs.getBoolean(ISMAINOPEN, false);
    }

    /**
     * 主界面是否打开
     */
    public void setMainOpen(boolean isMainOpen) {
        editor.putBoolean(ISMAINOPEN, isMainOpen);
        editor.commit();
    }



    /**
     * Returns 0 when unset. The value survives resetKeepingDisplayInfo but not
     * resetKeepingOrderInfo.
     */
    public int getFirstOpen() {
        return prefs.getInt(FIRSTOPEN, 0);
    }

    public void setFirstOpen(int value) {
        editor.putInt(FIRSTOPEN, value);
        editor.commit();
    }


    /**
     * 升级后首次登陆
     */
    public int getLastVersionFirstOpen() {
        // Int defaulting to 0. Like FIRSTOPEN, it is kept by resetKeepingDisplayInfo and dropped
        // by resetKeepingOrderInfo.
        return prefs.getInt(LASTVERSIONFIRSTOPEN, 0);
    }

    public void setLastVersionFirstOpen(int value) {
        editor.putInt(LASTVERSIONFIRSTOPEN, value);
        editor.commit();
    }

    /**
     * 引导页显示次数
     */
    public int getGuidance() {
        // The key constant is the lowercase field guidance, which stores an int count defaulting
        // to 0.
        return prefs.getInt(guidance, 0);
    }

    public void setGuidance(int value) {
        editor.putInt(guidance, value);
        editor.commit();
    }


    /**
     * 全部圈子评论第一次进入
     */
    public int getFirstEnterCircle() {
        return prefs.getInt(FIRST_ENTER_CIRCLE, 0);
    }

    public void setFirstEnterCircle(int value) {
        editor.putInt(FIRST_ENTER_CIRCLE, value);
        editor.commit();
    }


    /**
     * 进入全部智能设备-添加设备第一次进入
     */
    public int getFirstEnterIntelligent() {
        return prefs.getInt(FIRST_ENTER_INTELLIGENT, 0);
    }

    public void setFirstEnterIntelligent(int value) {
        editor.putInt(FIRST_ENTER_INTELLIGENT, value);
        editor.commit();
    }


    public boolean isNeverAlert() {
        return prefs.getBoolean(NEVERALERT, false);
    }

    public void setNeverAlert(boolean isNeverAlert) {
        editor.putBoolean(NEVERALERT, isNeverAlert);
        editor.commit();
    }


    /**
     * Returns the text "0" when unset. resetKeepingDisplayInfo reads through this getter, so after
     * that reset the key holds "0" even if it had never been set.
     */
    public String getEstateLatitude() {
        return prefs.getString(ESTATE_LATITUDE, "0");
    }

    public void setEstateLatitude(String lat) {
        // Logs each latitude before storing it. setEstateLongitude does the same for longitude.
        LoggerFactory.getDefaultLogger().info("some one save lat as:" + lat);
        editor.putString(ESTATE_LATITUDE, lat);
        editor.commit();
    }

    public String getEstateLongitude() {
        return prefs.getString(ESTATE_LONGITUDE, "0");
    }

    public void setEstateLongitude(String lng) {
        LoggerFactory.getDefaultLogger().info("some one save lng as:" + lng);
        editor.putString(ESTATE_LONGITUDE, lng);
        editor.commit();
    }


    public String getCurrentLatitude() {
        return prefs.getString(CURRENT_LATITUDE, "0");
    }

    public void setCurrentLatitude(String lat) {
        editor.putString(CURRENT_LATITUDE, lat);
        editor.commit();
    }

    public String getCurrentLongitude() {
        return prefs.getString(CURRENT_LONGITUDE, "0");
    }

    public void setCurrentLongitude(String lng) {
        editor.putString(CURRENT_LONGITUDE, lng);
        editor.commit();
    }


    /**
     * The default is null, not "", so callers get null for a never-set property ID.
     */
    public String getGovId() {
        return prefs.getString(GOV_ID, null);
    }

    public void setGovId(String gov) {
        editor.putString(GOV_ID, gov);
        editor.commit();
    }


    /**
     * Returns null when unset. resetKeepingDisplayInfo relies on this getter for the CITY value it
     * restores.
     */
    public String getCity() {
        return prefs.getString(CITY, null);
    }

    public void setCity(String city) {
        editor.putString(CITY, city);
        editor.commit();
    }


    public boolean isTeamEstate() {
        return prefs.getBoolean(ISTEAMESTATE, false);
    }

    public void setTeamEstate(boolean isTeam) {
        editor.putBoolean(ISTEAMESTATE, isTeam);
        editor.commit();
    }

    /****************** Methods using key *************************************/

    public void setPreferenceValue(String key, String value) {
        // Delegates to setPreferenceString, so null is stored as "".
        setPreferenceString(key, value);
    }

    public String getPreferenceValue(String key) {
        return getPreferenceString(key);
    }

    /**
     * 密码
     */
    public String getPassword() {
        // Returns null when no password is stored. Either reset clears it, because neither keeps
        // PASSWORD.
        return prefs.getString(PASSWORD, null);
    }

    public void setPassword(String password) {
        // The length is read for the log line before the put. A null password therefore throws
        // NullPointerException, and nothing is stored.
        LoggerFactory.getDefaultLogger().info("密码位数：" + password.length());
        editor.putString(PASSWORD, password);
        editor.commit();
    }


    /**
     * 返回设备ID
     */
    public String getDeviceId() {
        // Returns null for an unset device ID.
        return prefs.getString(DEVICEID, null);
    }

    public void setDeviceId(String deviceId) {
        editor.putString(DEVICEID, deviceId);
        editor.commit();
    }


    /**
     * get nick name.
     */
    public String getNickName() {
        // Reads through getPreferenceString, so the result is "" both when nothing was stored and
        // when setNickName(null) removed the key.
        return getPreferenceString(NICKNAME);
    }

    /**
     * 昵称
     */
    public void setNickNameValue(String nickName) {
        setPreferenceString(NICKNAME, nickName);
    }

    /**
     * Writes NICKNAME with a direct putString, so null removes the key. setNickNameValue instead
     * stores "" for null, and both read back as "".
     */
    public void setNickName(String nickName) {
        editor.putString(NICKNAME, nickName);
        editor.commit();
    }

    public String getSurName() {
        return prefs.getString(SURENAME, null);
    }

    /**
     * 真实姓名
     */
    public void setSurName(String surName) {
        editor.putString(SURENAME, surName);
        editor.commit();
    }


    /**
     * 默认用户ID
     */
    public int getMid2() {
        // Stored as an int with 0 for an unset key. getMid, getMemberId and hasMid all build on
        // this value.
        return prefs.getInt(MID, 0);
    }

    public void setMid(int mid) {
        editor.putInt(MID, mid);
        editor.commit();
    }

    /**
     * 用户积分
     */
    public String getScore() {
        return getPreferenceString(SCORE);
    }

    public void setScoreValue(String Score) {
        setPreferenceString(SCORE, Score);
    }

    public String getScoreRank() {
        return getPreferenceString(SCORE_RANK);
    }

    public void setScoreRankValue(String ScoreRank) {
        setPreferenceString(SCORE_RANK, ScoreRank);
    }


    /**
     * 默认用户头像路径
     */
    public String getMComFace() {
        // Reads MCOMFACE as "" when unset. Any stored value that does not contain "http" anywhere
        // gets UrlData.SERVER_IMAGE_URL prefixed.
        String mComFace = getPreferenceString(MCOMFACE);
        if (mComFace == null)
            mComFace = "";
        else if (!mComFace.contains("http"))
            mComFace = UrlData.SERVER_IMAGE_URL + mComFace;
        return mComFace;
    }

    /**
     * 默认用户头像路径
     */
    public void setMComFaceValue(String MComFace) {
        setPreferenceString(MCOMFACE, MComFace);
    }

    public void setMComFace(String mComFace) {
        editor.putString(MCOMFACE, mComFace);
        editor.commit();
    }

    /**
     * 非默认用户头像路径
     */
    public String getNmComFace() {
        // No URL prefix is added here, unlike getMComFace and getSComFace, so the stored text is
        // returned as is, or "" when unset.
        String key = getPreferenceString(NMCOMFACE);
        return key == null ? "" : key;
    }

    public void setNmComFace(String nmComFace) {
        editor.putString(NMCOMFACE, nmComFace);
        editor.commit();
    }

    public String getNsComFace() {
        String key = getPreferenceString(NSCOMFACE);
        return key == null ? "" : key;
    }

    public void setNsComFace(String nmComFace) {
        editor.putString(NSCOMFACE, nmComFace);
        editor.commit();
    }

    public String getSComFace() {
        // Same prefixing rule as getMComFace, applied to the SCOMFACE key that setSComFace writes.
        String sComFace = getPreferenceString(SCOMFACE);
        if (sComFace == null)
            sComFace = "";
        else if (!sComFace.contains("http"))
            sComFace = UrlData.SERVER_IMAGE_URL + sComFace;
        return sComFace;
    }


    /**
     * 用户头像路径
     */
    public static String getComFace() {
        // Static, with a null default, and reads COMFACE ("comface") rather than MCOMFACE.
        return prefs.getString(COMFACE, null);
    }

    public void setComFace(String comFace) {
        editor.putString(COMFACE, comFace);
        editor.commit();
    }

    /**
     * 服务器小头像地址key
     */
    public static String getSComFaceKey() {
        // Returns the key name S_COMFACE itself, not a stored value. That key differs from
        // SCOMFACE, which getSComFace and setSComFace use.
        return S_COMFACE;
    }

    public void setSComFace(String sComFace) {
        editor.putString(SCOMFACE, sComFace);
        editor.commit();
    }


    /**
     * 业主头像路径
     */
    public String getEmComFace() {
        return prefs.getString(EMCOMFACE, null);
    }

    public void setEmComFace(String emComFace) {
        editor.putString(EMCOMFACE, emComFace);
        editor.commit();
    }

    /**
     * 业主头像小头像路径
     */
    public String getEsComFace() {
        return prefs.getString(ESCOMFACE, null);
    }

    public void setEsComFace(String esComFace) {
        editor.putString(ESCOMFACE, esComFace);
        editor.commit();
    }


    /**
     * 用户性别
     */
    public String getSex() {
        return prefs.getString(SEX, null);
    }

    public void setSex(String sex) {
        editor.putString(SEX, sex);
        editor.commit();
    }


    /**
     * 准业主家庭住址
     */
    public String getHomeAddress() {
        return prefs.getString(HOME_ADDRESS, null);
    }

    public void setHomeAddress(String homeAddress) {
        editor.putString(HOME_ADDRESS, homeAddress);
        editor.commit();
    }


    /**
     * Int defaulting to 0. getEid and getUrlParams read it through this method.
     */
    public int getEstateId() {
        return prefs.getInt(EID, 0);
    }

    public void setEstateId(int estateId) {
        editor.putInt(EID, estateId);
        editor.commit();
    }

    /**
     * 是否在屏蔽列表中
     */
    public String getIsShield() {
        // Stored as a String, with "0" when unset.
        return prefs.getString(IS_SHIELD, "0");
    }

    public void setIsShield(String isShield) {
        editor.putString(IS_SHIELD, isShield);
        editor.commit();
    }


    /**
     * 业主卡号
     */
    public String getCureId() {
        return prefs.getString(CUREID, null);
    }

    public void setCureId(String cureId) {
        editor.putString(CUREID, cureId);
        editor.commit();
    }


    public int getIsMultiEstate() {
        // The default here is 1, not 0, so an unset key reads the same as a stored 1.
        return prefs.getInt(ISMULTIESTATE, 1);
    }

    public void setIsMultiEstate(int isMultiEstate) {
        editor.putInt(ISMULTIESTATE, isMultiEstate);
        editor.commit();
    }


    /**
     * 业主所属小区名字
     */
    public String getEstateName() {
        return prefs.getString(ENAME, "");
    }

    public void setEstateName(String value) {
        editor.putString(ENAME, value);
        editor.commit();
    }


    /**
     * 业主姓名
     */
    public String getUserName() {
        return prefs.getString(NAME, "");
    }

    public void setUserName(String value) {
        editor.putString(NAME, value);
        editor.commit();
    }


    public String getEstateTel() {
        return prefs.getString(ETEL, null);
    }

    public void setEstateTel(String value) {
        editor.putString(ETEL, value);
        editor.commit();
    }

    public String getVerifyYezhu() {
        return prefs.getString(VERIFYYEZHU, null);
    }

    public void setVerifyYezhu(String value) {
        // Logs the value before storing it.
        LoggerFactory.getDefaultLogger().info("save---------" + value);
        editor.putString(VERIFYYEZHU, value);
        editor.commit();
    }

    /**
     * 物业公司名字
     */
    public String getCompany() {
        return prefs.getString(COMPANY, null);
    }

    public void setCompany(String value) {
        editor.putString(COMPANY, value);
        editor.commit();
    }


    /**
     * 业主注册房
     */
    public String getRegCode() {
        return prefs.getString(REGCODE, null);
    }

    public void setRegCode(String value) {
        editor.putString(REGCODE, value);
        editor.commit();
    }


    /**
     * 是否在阳台
     */
    public String getBalcony() {
        return prefs.getString(BALCONY, null);
    }

    public void setBalcony(String value) {
        editor.putString(BALCONY, value);
        editor.commit();
    }


    /**
     * 是否在广场
     */
    public String getOnSquare() {
        return prefs.getString(ONSQUARE, null);
    }

    public void setOnSquare(String value) {
        editor.putString(ONSQUARE, value);
        editor.commit();
    }


    /**
     * 当前位置地名
     */
    public String getAddressName() {
        return prefs.getString(ANAME, null);
    }

    public void setAddressName(String value) {
        editor.putString(ANAME, value);
        editor.commit();
    }

    /**
     * 当前位置地名的头像
     */
    public String getAmComFace() {
        return prefs.getString(AMCOMFACE, null);
    }

    public void setAmComFace(String value) {
        editor.putString(AMCOMFACE, value);
        editor.commit();
    }

    /**
     * 当前位置地名的小头像
     */
    public String getAsComFace() {
        return prefs.getString(ASCOMFACE, null);
    }

    public void setAsComFace(String value) {
        editor.putString(ASCOMFACE, value);
        editor.commit();
    }

    /**
     * 广告更新时间戳
     */
    public String getAdsUpdateTime() {
        return prefs.getString(ADSUPDATETIME, null);
    }

    public void setCloserRefreshTime(String closer) {
        editor.putString(CLOSERREFRESHTIME, closer);
        editor.commit();
    }

    public String getCloserRefreshTime() {
        return prefs.getString(CLOSERREFRESHTIME, "");
    }

    public void setAdsUpdateTime(String time) {
        editor.putString(ADSUPDATETIME, time);
        editor.commit();
    }

    /**
     * Crash文件
     */
    public String getCrashFilePath() {
        return prefs.getString(CRASHFILEPATH, null);
    }

    public void setCrashFilePath(String path) {
        editor.putString(CRASHFILEPATH, path);
        editor.commit();
    }


    /**
     * 未读信息更新ID系列方法
     */
    public int getInformMaxId() {
        // The max-ID getters each return 0 when unset, and each setter commits its int at once.
        return prefs.getInt(INFORMMAXID, 0);
    }

    public void setInformMaxId(int informMaxId) {
        editor.putInt(INFORMMAXID, informMaxId);
        editor.commit();

    }

    public int getWaimaiMaxId() {
        return prefs.getInt(WAIMAIMAXID, 0);
    }

    public void setWaimaiMaxId(int informMaxId) {
        editor.putInt(WAIMAIMAXID, informMaxId);
        editor.commit();

    }

    public int getGuwuMaxId() {
        return prefs.getInt(GUWUMAXID, 0);
    }

    public void setGuwuMaxId(int informMaxId) {
        editor.putInt(GUWUMAXID, informMaxId);
        editor.commit();
    }

    /**
     * 未读生活MAXID
     */
    public int getShenghuoMaxId() {
        return prefs.getInt(SHENGHUOMAXID, 0);
    }

    public void setShenghuoMaxId(int informMaxId) {
        editor.putInt(SHENGHUOMAXID, informMaxId);
        editor.commit();
    }

    public int getShouchangMaxId() {
        return prefs.getInt(SHOUCHANGMAXID, 0);
    }

    /**
     * 未读账单MAXID
     */
    public int getMsgBillMaxId() {
        return prefs.getInt(MSGBILLMAXID, 0);
    }

    public void setMsgBillMaxId(int msgMaxId) {
        editor.putInt(MSGBILLMAXID, msgMaxId);
        editor.commit();
    }

    /**
     * 未读订单MAXID
     */
    public int getMsgOrderMaxId() {
        return prefs.getInt(MSGORDERMAXID, 0);
    }

    public void setMsgOrderMaxId(int msgOrderId) {
        editor.putInt(MSGORDERMAXID, msgOrderId);
        editor.commit();
    }


    public void setShouchangMaxId(int shouMaxId) {
        editor.putInt(SHOUCHANGMAXID, shouMaxId);
        editor.commit();
    }

    // ============================ 以下是未读信息条数 ============================
    /**
     * 当前发送人id
     */
    public int getCurDestId() {
        // Unread-related ints from here on all default to 0.
        return prefs.getInt(CURDESTID, 0);
    }

    public void setCurDestId(int value) {
        editor.putInt(CURDESTID, value);
        editor.commit();
    }

    /**
     * 投诉未读
     */
    public int getUnreadToUsu() {
        return prefs.getInt(UNREADTOUSU, 0);
    }

    public void setUnreadToUsu(int value) {
        editor.putInt(UNREADTOUSU, value);
        editor.commit();
    }

    /**
     * 通知未读
     */
    public int getUnreadInform() {
        return prefs.getInt(UNREADINFORM, 0);
    }

    public void setUnreadInform(int value) {
        editor.putInt(UNREADINFORM, value);
        editor.commit();
    }

    /**
     * 账单未读
     */
    public int getUnreadBill() {
        return prefs.getInt(UNREADBILL, 0);
    }

    public void setUnreadBill(int value) {
        editor.putInt(UNREADBILL, value);
        editor.commit();
    }

    /**
     * 生活未读条数
     */
    public int getUnreadSift() {
        return prefs.getInt(UNREADSIFT, 0);
    }

    public void setUnreadSift(int value) {
        editor.putInt(UNREADSIFT, value);
        editor.commit();
    }

    /**
     * 私信未读条数
     */
    public int getUnreadPletter() {
        return prefs.getInt(UNREADPLETTER, 0);
    }

    public void setUnreadPletter(int value) {
        editor.putInt(UNREADPLETTER, value);
        editor.commit();
    }


    /*
     * Settings for push messages
     */

    public boolean isPushSoundSetting() {
        return getPreferenceBoolean(PUSHSOUNDSETTING, true);
    }

    public void setPushSoundSetting(boolean value) {
        setPreferenceBoolean(PUSHSOUNDSETTING, value);
    }

    public boolean isPushVibrateSetting() {
        // Reads prefs directly instead of through getPreferenceBoolean, but uses the same true
        // default, so both paths give the same answer.
        return prefs.getBoolean(PUSHVIBRATESETTING, true);
    }

    public void setPushVibrateSetting(boolean value) {
        setPreferenceBoolean(PUSHVIBRATESETTING, value);
    }

    public boolean isPushLifeSiftSetting() {
        return getPreferenceBoolean(PUSHLIFESIFTSETTING, true);
    }

    public void setPushLifeSiftSetting(boolean value) {
        setPreferenceBoolean(PUSHLIFESIFTSETTING, value);
    }

    /**
     * 屏幕的宽度和高度
     */
    public int getDisplayWidth() {
        return prefs.getInt(DISPLAYWIDTH, 0);
    }

    public void setDisplayWidth(int value) {
        editor.putInt(DISPLAYWIDTH, value);
        editor.commit();
    }

    public int getDisplayHeight() {
        return prefs.getInt(DISPLAYHEIGHT, 0);
    }

    public void setDisplayHeight(int value) {
        editor.putInt(DISPLAYHEIGHT, value);
        editor.commit();
    }

    public float getDisplayDensity() {
        // Stored with putFloat and read with getFloat. Reading this key with another type would
        // throw ClassCastException.
        return prefs.getFloat(DISPLAYDENSITY, 0);
    }

    public void setDisplayDensity(float value) {
        editor.putFloat(DISPLAYDENSITY, value);
        editor.commit();
    }

    /**
     * 重置用户信息(保留屏幕尺寸、密度、小区信息、经纬度、clientId等)
     */
    public void resetKeepingDisplayInfo() {
        // Reads every value to keep into locals first, because the clear below discards everything
        // once committed. Anything not copied here, such as MID, PASSWORD or the order fields, is
        // gone after the reset.
        int width_temp = this.getDisplayWidth();
        int height_temp = this.getDisplayHeight();
        float density_temp = this.getDisplayDensity();
        String regEname_temp = this.getRegEname();
        String regCity_temp = this.getRegCity();
        String regLat_temp = this.getRegLat();
        String regLng_temp = this.getRegLng();
        String EstateName_temp = this.getEstateName();
        String EstateCity_temp = this.getCity();
        int EstateId_temp = this.getEstateId();
        // These locals hold the ESTATE_LATITUDE and ESTATE_LONGITUDE values. An unset key comes
        // back as "0" and is written back as "0" below.
        String currentLat_temp = this.getEstateLatitude();
        String currentLng_temp = this.getEstateLongitude();
        int firstOpen_temp = this.getFirstOpen();
        String clientId_temp = this.getClientId();

        int LastVersionFirstOpen_temp = this.getLastVersionFirstOpen();
        // On commit, SharedPreferences applies an Editor's clear before its puts, whatever order
        // they were called in. The puts below therefore survive, and the whole reset lands in the
        // single commit at the end.
        editor.clear();
        editor.putInt(DISPLAYWIDTH, width_temp);
        editor.putInt(DISPLAYHEIGHT, height_temp);
        editor.putFloat(DISPLAYDENSITY, density_temp);

        editor.putString(REGENAME, regEname_temp);
        editor.putString(REGCITY, regCity_temp);
        editor.putString(REGLAT, regLat_temp);
        editor.putString(REGLNG, regLng_temp);

        editor.putString(ENAME, EstateName_temp);
        editor.putInt(EID, EstateId_temp);
        // EstateCity_temp can be null, since getCity defaults to null. putString with null removes
        // the key, so an unset city stays unset rather than becoming "".
        editor.putString(CITY, EstateCity_temp);
        editor.putString(ESTATE_LATITUDE, currentLat_temp);
        editor.putString(ESTATE_LONGITUDE, currentLng_temp);
        editor.putInt(FIRSTOPEN, firstOpen_temp);
        editor.putString(CLIENT_ID, clientId_temp);
        editor.putInt(LASTVERSIONFIRSTOPEN, LastVersionFirstOpen_temp);
        // This is the only commit in the method, so the clear and the re-puts reach disk together.
        editor.commit();
    }

    /**
     * 重置用户信息(保留订单信息、屏幕尺寸、密度和clientId)
     */
    public void resetKeepingOrderInfo() {
        // Keeps the display metrics, clientId, and both sets of saved order details. Everything
        // else, including the estate and REG* keys that resetKeepingDisplayInfo keeps, is dropped.
        int width_temp = this.getDisplayWidth();
        int height_temp = this.getDisplayHeight();
        float density_temp = this.getDisplayDensity();
        boolean order_temp = this.getOrderInfoSave();
        String ordername_temp = this.getOrderName();
        String orderphone_temp = this.getOrderPhone();
        String orderaddress_temp = this.getOrderAddress();

        boolean hkeeporder_temp = this.getHousekeepOrderInfoSave();
        String hkeeporderName_temp = this.getHousekeepOrderName();
        String hkeeporderPhone_temp = this.getHousekeepOrderPhone();
        String hkeeporderAddress_temp = this.getHousekeepOrderAddress();

        // Reads CLIENT_ID straight from prefs with the same "" default that getClientId uses.
        String clientId_temp = prefs.getString(CLIENT_ID, "");

        // As in resetKeepingDisplayInfo, the clear is applied before these puts at commit, so the
        // values put after it survive.
        editor.clear();
        editor.putString(CLIENT_ID, clientId_temp);
        editor.putInt(DISPLAYWIDTH, width_temp);
        editor.putInt(DISPLAYHEIGHT, height_temp);
        editor.putFloat(DISPLAYDENSITY, density_temp);

        // The flags come back as false and the strings as "" when they were unset before the
        // reset, so afterwards the keys exist with those values.
        editor.putBoolean(ORDER_INFO_SAVE, order_temp);
        editor.putString(ORDER_NAME, ordername_temp);
        editor.putString(ORDER_PHONE, orderphone_temp);
        editor.putString(ORDER_ADDRESS, orderaddress_temp);

        editor.putBoolean(HOUSEKEEP_ORDER_INFO_SAVE, hkeeporder_temp);
        editor.putString(HOUSEKEEP_ORDER_NAME, hkeeporderName_temp);
        editor.putString(HOUSEKEEP_ORDER_PHONE, hkeeporderPhone_temp);
        editor.putString(HOUSEKEEP_ORDER_ADDRESS, hkeeporderAddress_temp);

        // Single commit for the clear and all the puts.
        editor.commit();
    }

    /**
     * 下单的用户真实姓名
     */
    public void setOrderName(String value) {
        editor.putString(ORDER_NAME, value);
        editor.commit();
    }

    /**
     * The order and housekeeping getters return "" when unset. resetKeepingOrderInfo reads them
     * through these getters.
     */
    public String getOrderName() {
        return prefs.getString(ORDER_NAME, "");
    }

    /**
     * 订单电话
     */
    public void setOrderPhone(String value) {
        editor.putString(ORDER_PHONE, value);
        editor.commit();
    }

    /**
     * 订单号码
     */
    public String getOrderPhone() {

        return prefs.getString(ORDER_PHONE, "");
    }


    /**
     * 老号激活
     *
     */
    public String getOldPhoneActivation() {
        return prefs.getString(OLDPHONEACTIVATION, "");
    }

    public void setOldPhoneActivation(String value) {
        editor.putString(OLDPHONEACTIVATION, value);
        editor.commit();
    }

    /**
     *  绑定原账号
     */

    public String getOldPhoneUser() {
        return prefs.getString(OLDPHONEUSER, "");
    }

    public void setOldPhoneUser(String value) {
        editor.putString(OLDPHONEUSER, value);
        editor.commit();
    }

    /**
     * 订单地址
     */
    public void setOrderAddress(String value) {
        editor.putString(ORDER_ADDRESS, value);
        editor.commit();
    }

    /**
     * 订单地址
     */
    public String getOrderAddress() {

        return prefs.getString(ORDER_ADDRESS, "");
    }

    /**
     * 家政、维修类型
     */
    public void setHTypes(String value) {
        editor.putString(HTYPES, value);
        editor.commit();
    }

    /**
     * 家政、维修类型
     */
    public String getHTypes() {

        return prefs.getString(HTYPES, "");
    }

    /**
     * 保存订单是否保存
     */
    public void setOrderInfoSave(boolean value) {
        editor.putBoolean(ORDER_INFO_SAVE, value);
        editor.commit();
    }

    public boolean getOrderInfoSave() {
        // Defaults to false when unset.
        return prefs.getBoolean(ORDER_INFO_SAVE, false);
    }

    /**
     * 家政、维修订单姓名
     */
    public void setHousekeepOrderName(String value) {
        editor.putString(HOUSEKEEP_ORDER_NAME, value);
        editor.commit();
    }

    public String getHousekeepOrderName() {
        return prefs.getString(HOUSEKEEP_ORDER_NAME, "");
    }

    /**
     * 家政、维修订单电话
     */
    public void setHousekeepOrderPhone(String value) {
        editor.putString(HOUSEKEEP_ORDER_PHONE, value);
        editor.commit();
    }

    public String getHousekeepOrderPhone() {
        return prefs.getString(HOUSEKEEP_ORDER_PHONE, "");
    }

    /**
     * 家政、维修订单地址
     */
    public void setHousekeepOrderAddress(String value) {
        editor.putString(HOUSEKEEP_ORDER_ADDRESS, value);
        editor.commit();
    }

    public String getHousekeepOrderAddress() {

        return prefs.getString(HOUSEKEEP_ORDER_ADDRESS, "");
    }

    /**
     * 家政、维修订单是否保存
     */
    public void setHousekeepOrderInfoSave(boolean value) {
        editor.putBoolean(HOUSEKEEP_ORDER_INFO_SAVE, value);
        editor.commit();
    }

    public boolean getHousekeepOrderInfoSave() {
        return prefs.getBoolean(HOUSEKEEP_ORDER_INFO_SAVE, false);
    }


    public int getHasJz() {
        // Int flag defaulting to 0. setHasJz stores any int it is given.
        return prefs.getInt(HAS_JZ, 0);
    }

    public void setHasJz(int value) {
        editor.putInt(HAS_JZ, value);
        editor.commit();
    }


    public int getHasEs() {
        return prefs.getInt(HAS_ES, 0);
    }

    public void setHasEs(int value) {
        editor.putInt(HAS_ES, value);
        editor.commit();
    }

    /**
     * 幸运红包开关
     */
    public void setHasHongbao(boolean value) {
        editor.putBoolean(HAS_HONGBAO, value);
        editor.commit();
    }

    public boolean getHasHongbao() {
        return prefs.getBoolean(HAS_HONGBAO, false);
    }


    /**
     * -----------------------------------------这一块是天气数据 --------------------------
     */
    /**
     * 是否保存天气信息
     */
    public void setIsSaveWeatherInfo(boolean value) {
        editor.putBoolean(IS_SAVE_WEATHER_INFO, value);
        editor.commit();
    }

    public boolean getIsSaveWeatherInfo() {
        // The weather flag defaults to false, and the weather text getters below each return ""
        // when unset.
        return prefs.getBoolean(IS_SAVE_WEATHER_INFO, false);
    }

    /**
     * 天气城市
     */
    public void setWeatherCity(String value) {
        editor.putString(WEATHER_CITY, value);
        editor.commit();
    }

    /**
     * 天气城市
     */
    public String getWeatherCity() {

        return prefs.getString(WEATHER_CITY, "");
    }

    /**
     * 数据更新时间
     */
    public void setWeatherTime(String value) {
        editor.putString(WEATHER_TIME, value);
        editor.commit();
    }

    /**
     * 数据更新时间
     */
    public String getWeatherTime() {

        return prefs.getString(WEATHER_TIME, "");
    }

    /**
     * 温度
     */
    public void setWeatherTemperature(String value) {
        editor.putString(WEATHER_TEMPERATURE, value);
        editor.commit();
    }

    /**
     * 温度
     */
    public String getWeatherTemperature() {

        return prefs.getString(WEATHER_TEMPERATURE, "");
    }

    /**
     * 气候
     */
    public void setWeatherClimate(String value) {
        editor.putString(WEATHER_CLIMATE, value);
        editor.commit();
    }

    /**
     * 气候
     */
    public String getWeatherClimate() {

        return prefs.getString(WEATHER_CLIMATE, "");
    }

    /**
     * 空气指数
     */
    public void setWeatherAqi(String value) {
        editor.putString(WEATHER_AQI, value);
        editor.commit();
    }

    /**
     * 空气指数
     */
    public String getWeatherAqi() {

        return prefs.getString(WEATHER_AQI, "");
    }

    /**
     * PM2.5
     */
    public void setWeatherPm(String value) {
        editor.putString(WEATHER_PM, value);
        editor.commit();
    }

    /**
     * PM2.5
     */
    public String getWeatherPm() {

        return prefs.getString(WEATHER_PM, "");
    }

    /**
     * 是否开启聊天功能
     */
    public boolean isChatOpen() {
        // The chat and forum switches default to false, unlike the notification switches, which
        // default to true.
        return prefs.getBoolean(IS_CHAT_OPEN, false);
    }

    public void setChatOpen(boolean value) {
        editor.putBoolean(IS_CHAT_OPEN, value);
        editor.commit();
    }

    /**
     * 是否开启城市公民论坛功能
     */
    public void setCitizenChatOpen(boolean value) {
        editor.putBoolean(IS_CITIZEN_CHAT_OPEN, value);
        editor.commit();
    }

    public boolean isCitizenChatOpen() {
        return prefs.getBoolean(IS_CITIZEN_CHAT_OPEN, false);
    }

    /**
     * 是否开启邻里八卦论坛功能
     */
    public void setNeighborChatOpen(boolean value) {
        editor.putBoolean(IS_NEIGHBOR_CHAT_OPEN, value);
        editor.commit();
    }

    public boolean isNeighborChatOpen() {
        return prefs.getBoolean(IS_NEIGHBOR_CHAT_OPEN, false);
    }

    /**
     * 城市公民论坛当前FID
     */
    public void setCurrentFid(String value) {
        editor.putString(CURRENT_FID, value);
        editor.commit();
    }

    public String getCurrentFid() {
        return prefs.getString(CURRENT_FID, "");
    }

    public void setReadMaxId(String value) {
        editor.putString(READ_MAXID, value);
        editor.commit();
    }

    public String getReadMaxId() {
        // "-1" is returned when nothing has been stored.
        return prefs.getString(READ_MAXID, "-1");
    }

    /**
     * 隐藏悬浮按钮FLAG
     */
    public boolean isHideFloatViewFlag() {
        return prefs.getBoolean(HIDE_FLOAT_VIEW_FLAG, false);
    }

    public void setHideFloatViewFlag(boolean value) {
        editor.putBoolean(HIDE_FLOAT_VIEW_FLAG, value);
        editor.commit();
    }

    /**
     * 发布页引导
     */
    public void setHasLookPublishHint(boolean value) {
        editor.putBoolean(HAS_LOOK_PUBLISH_HINT, value);
        editor.commit();
    }

    public boolean hasLookPublishHint() {
        return prefs.getBoolean(HAS_LOOK_PUBLISH_HINT, false);
    }

    /**
     * 服务器版本号
     */
    public void setVersion(String value) {
        editor.putString(VERSION, value);
        editor.commit();
    }

    public String getVersion(String value) {
        // Returns null when no server version has been stored.
        return prefs.getString(VERSION, null);
    }

    /**
     * 当前版本号
     */
    public void setCurrentVersion(String value) {
        editor.putString(CURRENT_VERSION, value);
        editor.commit();
    }

    public String getCurrentVersion() {
        return prefs.getString(CURRENT_VERSION, null);
    }

    /**
     * 微运营类型
     */
    public void setWeiType(String value) {
        editor.putString(WEI_TYPE, value);
        editor.commit();
    }

    public String getWeiType() {
        return prefs.getString(WEI_TYPE, null);
    }

    /**
     * 微运营ID
     */
    public void setWeiId(String value) {
        editor.putString(WEI_ID, value);
        editor.commit();
    }

    public String getWeiId() {
        return prefs.getString(WEI_ID, null);
    }

    public void setUserId(String value) {
        editor.putString(USER_ID, value);
        editor.commit();
    }

    public String getUserId() {
        // Returns "" when unset. CURRENT_VERSION, WEI_TYPE, WEI_ID, PHONE_TYPE and XIAOQU default
        // to null instead.
        return prefs.getString(USER_ID, "");
    }

    /**
     * 手机注册类型
     */
    public void setPhoneType(String value) {
        editor.putString(PHONE_TYPE, value);
        editor.commit();
    }

    public String getPhoneType(String value) {
        return prefs.getString(PHONE_TYPE, null);
    }

    /**
     * 注册小区
     */
    public void setXiaoqu(String value) {
        editor.putString(XIAOQU, value);
        editor.commit();
    }

    public String getXiaoqu() {
        return prefs.getString(XIAOQU, null);
    }

    public void setGradeTextValue(String gradeText) {
        // Goes through setPreferenceString, so a null grade text is stored as "".
        setPreferenceString(GRADE_TEXT, gradeText);
    }

    public String getGradeText() {
        return getPreferenceString(GRADE_TEXT);
    }

    public String getBalance() {
        return getPreferenceString(BALANCE);
    }

    public void setBalanceValue(String balance) {
        setPreferenceString(BALANCE, balance);
    }

    public String getVoucher() {
        return getPreferenceString(VOUCHER);
    }

    public void setVoucherValue(String voucher) {
        setPreferenceString(VOUCHER, voucher);
    }

    public boolean isSwitchInform() {
        // Every switch getter in this group reads through getPreferenceBoolean with true as the
        // default.
        return getPreferenceBoolean(SWITCH_INFORM, true);
    }

    public void setSwitchInform(boolean value) {
        setPreferenceBoolean(SWITCH_INFORM, value);
    }

    public boolean isSwitchPrivateLetter() {
        return getPreferenceBoolean(SWITCH_MANAGE_PRIVATE_LETTER, true);
    }

    public void setSwitchPrivateLetter(boolean value) {
        setPreferenceBoolean(SWITCH_MANAGE_PRIVATE_LETTER, value);
    }

    public boolean isSwitchBill() {
        return getPreferenceBoolean(SWITCH_BILL, true);
    }

    public void setSwitchBill(boolean value) {
        setPreferenceBoolean(SWITCH_BILL, value);
    }

    public boolean isSwitchComplain() {
        return getPreferenceBoolean(SWITCH_COMPLAIN, true);
    }

    public void setSwitchComplain(boolean value) {
        setPreferenceBoolean(SWITCH_COMPLAIN, value);
    }

    public boolean isSwitchAuction() {
        return getPreferenceBoolean(SWITCH_AUCTION, true);
    }

    public void setSwitchAuction(boolean value) {
        setPreferenceBoolean(SWITCH_AUCTION, value);
    }

    public boolean isSwitchManage() {
        return getPreferenceBoolean(SWITCH_MANAGE, true);
    }

    public void setSwitchManage(boolean value) {
        setPreferenceBoolean(SWITCH_MANAGE, value);
    }

    public boolean isSwitchSocial() {
        return getPreferenceBoolean(SWITCH_SOCIAL, true);
    }

    public void setSwitchSocial(boolean value) {
        setPreferenceBoolean(SWITCH_SOCIAL, value);
    }

    public boolean isSwitchShenghuo() {
        return getPreferenceBoolean(SWITCH_SHENGHUO, true);
    }

    public void setSwitchShenghuo(boolean value) {
        setPreferenceBoolean(SWITCH_SHENGHUO, value);
    }

    public boolean isSwitchCommunityNews() {
        return getPreferenceBoolean(SWITCH_COMMUNITY_NEWS, true);
    }

    public void setSwitchCommunityNews(boolean value) {
        setPreferenceBoolean(SWITCH_COMMUNITY_NEWS, value);
    }

    public String getProvincesText() {
        // Reads the same "provinces" entry that getProvincesNo reads, returning "" when unset.
        return getPreferenceString(PROVINCES);
    }

    public void setProvincesValue(String provinces) {
        setPreferenceString(PROVINCES, provinces);
    }

    public int getSwitchDoorsSetting() {
        // Int defaulting to 0.
        return prefs.getInt(SWITCH_DOORS_SETTING, 0);
    }

    public void setSwitchDoorsSetting(int switchDoorsSetting) {
        editor.putInt(SWITCH_DOORS_SETTING, switchDoorsSetting);
        editor.commit();
    }

    /** 1 once the user has answered the door list's default-door prompt. */
    public void setDefaultDoorState(int defaultDoorState) {
        // The key is a literal here, not a constant, so any reader must use the identical text
        // "DefaultDoorState".
        editor.putInt("DefaultDoorState", defaultDoorState);
        editor.commit();
    }

    /**
     * 清洗类型
     */
    public String getQingxiType() {
        return getPreferenceString(QINGXI_TYPE);
    }

    public void setQingxiTypeValue(String qingxiType) {
        setPreferenceString(QINGXI_TYPE, qingxiType);
    }

    /**
     * 维修类型
     */
    public String getWeixiuType() {
        return getPreferenceString(WEIXIU_TYPE);
    }

    public void setWeixiuTypeValue(String weixiuType) {
        setPreferenceString(WEIXIU_TYPE, weixiuType);
    }

    /**
     * 血压手环
     */
    public void setBpListDataValue(String json) {
        // Stores the JSON text as given, and null becomes "".
        setPreferenceString(BP_LIST_DATA, json);
    }

    public BPDataResponseEntity getBpListData() {
        // Passes the stored text to BPDataResponseEntity.getInstance, which receives "" when
        // nothing has been saved. The returned object is whatever that factory builds.
        return BPDataResponseEntity.getInstance(getPreferenceString(BP_LIST_DATA));
    }

    /**
     * 血氧仪
     */
    public void setYcListDataValue(String json) {
        setPreferenceString(YC_LIST_DATA, json);
    }

    public BPDataResponseEntity getYcListData() {
        // Reads YC_LIST_DATA but builds the same BPDataResponseEntity type as getBpListData.
        return BPDataResponseEntity.getInstance(getPreferenceString(YC_LIST_DATA));
    }

    public int getOpenSuccessTimes() {
        // Returns 0 until setOpenSuccessTimes stores a count.
        return prefs.getInt(OPEN_SUCCESS_TIMES, 0);
    }

    public void setOpenSuccessTimes(int openSuccessTimes) {
        editor.putInt(OPEN_SUCCESS_TIMES, openSuccessTimes);
        editor.commit();
    }

    public long getLastestTimeMillis() {
        return prefs.getLong(LASTEST_TIME_MILLIS, 0);
    }

    public void setLastestTimeMillis(long lastestTimeMillis) {
        editor.putLong(LASTEST_TIME_MILLIS, lastestTimeMillis);
        editor.commit();
    }

    public int getLastestTimes() {
        // Defaults to 1, not 0.
        return prefs.getInt(LASTEST_TIMES, 1);
    }

    public void setLastestTimes(int lastestTimes) {
        editor.putInt(LASTEST_TIMES, lastestTimes);
        editor.commit();
    }


    public void setPreferenceString(String key, String value) {
        // Null is replaced by "" before the put, so after this call the key always exists. By
        // contrast, a direct putString(key, null) would remove the key.
        value = value == null ? "" : value;
        editor.putString(key, value);
        editor.commit();
    }

    public String getPreferenceString(String key) {
        // Unset keys read as "", never null. Other getters that call prefs.getString directly pick
        // their own defaults, such as "0" or null.
        return prefs.getString(key, "");
    }

    public void setPreferenceBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getPreferenceBoolean(String key, Boolean defaultValue) {
        // defaultValue is unboxed for getBoolean, so passing null throws NullPointerException.
        return prefs.getBoolean(key, defaultValue);
    }

    public void setPreferenceInt(String key, int value) {
        // Commits immediately, like the other setters.
        editor.putInt(key, value);
        editor.commit();
    }

    public int getPreferenceInt(String key, int defaultValue) {
        // Throws ClassCastException if the key holds a non-int value.
        return prefs.getInt(key, defaultValue);
    }


    /**
     * 购买积分
     */
    public String getBuyScore() {
        return getPreferenceString(BUY_SCORE);
    }

    public void setBuyScoreValue(String score) {
        setPreferenceString(BUY_SCORE, score);
    }

    /**
     * 获取oohPasswprd
     */
    public String getOohPassword() {
        // Returns "" when unset.
        return getPreferenceString(OOH_PASSWORD);
    }

    public void setOohPassword(String ooh) {
        // A direct putString, so null removes the key rather than storing "".
        editor.putString(OOH_PASSWORD, ooh);
        editor.commit();

    }


    /**
     * 获取Sid
     */
    public String getOohSid() {
        return getPreferenceString(OOH_SID);
    }

    public void setOohSid(String oohSid) {
        editor.putString(OOH_SID, oohSid);
        editor.commit();
    }

    /***
     * 获取json字符串
     */
    public String getOhhJsonDate() {
        return getPreferenceString(OHH_JSON_DATE);
    }

    public void setOhhJsonDate(String oohSid) {
        editor.putString(OHH_JSON_DATE, oohSid);
        editor.commit();
    }

    /*
    token
     */
    public String getHaoenToken() {
        // Returns "" when unset. setHaoenToken stores null as a removal.
        return getPreferenceString(HAOEN_TOKEN);
    }

    public void setHaoenToken(String haoentoken) {
        editor.putString(HAOEN_TOKEN, haoentoken);
        editor.commit();
    }

    /*
    设备的ID
    */
    public String getHaoenDeviceId() {
        return getPreferenceString(HAOEN_DEVICE_ID);
    }

    public void setHaoenDeviceId(String haoentoken) {
        editor.putString(HAOEN_DEVICE_ID, haoentoken);
        editor.commit();
    }

    public String getSecretKey() {
        // Returns "" when unset.
        return getPreferenceString(SECRET_KEY);
    }

    public void setSecretKey(String secretKey) {
        editor.putString(SECRET_KEY, secretKey);
        editor.commit();
    }

    public String getHaoenServer() {
        return getPreferenceString(HAOEN_SERVER);
    }

    public void setHaoenServer(String haoenServer) {
        editor.putString(HAOEN_SERVER, haoenServer);
        editor.commit();
    }


    /*
    登陆用户ID
     */
    public String getHaoenAccount() {
        // Reads the private HAOEN_ACCOUNT key, returning "" when unset.
        return getPreferenceString(HAOEN_ACCOUNT);
    }

    public void setHaoenAccount(String haoenAccount) {
        editor.putString(HAOEN_ACCOUNT, haoenAccount);
        editor.commit();
    }

    /**
     * These private keys are declared after the early accessors. Being static final constants,
     * they are usable from any method in the class.
     */
    private static final String AUTHORITY_FLAG = "authorityFlag";
    private static final String LOGIN_URL = "loginUrl";
    private static final String USER_TYPE = "userType";
    private static final String VISITOR_VERIFY_CODE = "visitorVerifyCode";
    private static final String ADVERT_COUNT = "advertCount";
    private static final String ADVERT_TIME = "advertTime";
    private static final String LOGIN_STATE = "loginState";
    private static final String LOGGED_IN = "loggedIn";
    private static final String TOKEN = "token";
    private static final String FIRST_LOGIN = "firstLogin";
    private static final String FLAG = "flag";
    private static final String STATISTIC_FLAG = "statisticFlag";
    private static final String STATISTIC_TYPE = "statisticType";
    private static final String THIRD_ACCOUNT_NAME = "thirdAccountName";
    private static final String THIRD_PARTY_LOGIN = "thirdPartyLogin";
    private static final String HD_TYPE = "hdType";
    private static final String LOADING_STATE = "loadingState";
    private static final String REPAIR_FLAG = "repairFlag";
    private static final String TIMER_FLAG = "timerFlag";
    private static final String USED_SCORE = "usedScore";
    private static final String HAOEN_REGISTERED = "haoenRegistered";

    /**
     * 用户ID（即 getMid2）
     */
    public int getMid() {
        // An alias: getMid, getMemberId and getMid2 all read the same MID int.
        return getMid2();
    }

    /**
     * 用户ID（即 getMid2）
     */
    public int getMemberId() {
        return getMid2();
    }

    /**
     * 小区ID（即 getEstateId）
     */
    public int getEid() {
        // Reads EID, returning 0 when unset.
        return getEstateId();
    }

    /**
     * 权限标记，"1" 为有权限；未设置时为 ""。
     */
    public String getAuthorityFlag() {
        // Returns "" when unset.
        return getPreferenceString(AUTHORITY_FLAG);
    }

    /**
     * 摄像头登录页地址
     */
    public String getLoginUrl() {
        return getPreferenceString(LOGIN_URL);
    }

    /**
     * 当前小区的附加地址参数
     */
    public String getUrlParams() {
        // Builds a query fragment from the stored estate ID, for example EID 57 gives "&eid=57".
        // An unset or cleared ID gives "&eid=0".
        return "&eid=" + getEstateId();
    }

    /**
     * 用户类型
     */
    public String getUserType() {
        return getPreferenceString(USER_TYPE);
    }

    /**
     * 返回键直接退出（有新版本要更新时）
     */
    public boolean isQuickExit() {
        // Reads UPDATE_APP as a boolean with a false default.
        return prefs.getBoolean(UPDATE_APP, false);
    }

    /**
     * 访客通行是否需要验证码。未设置时为 true：通行证由服务器发验证码并记下，历史访客（FangKeLiShi）才列得出它。
     */
    public boolean needsVerifyCode() {
        return prefs.getBoolean(VISITOR_VERIFY_CODE, true);
    }

    /**
     * 门禁广告弹出次数
     */
    public int getAdvertCount() {
        // Int defaulting to 0.
        return prefs.getInt(ADVERT_COUNT, 0);
    }

    public void setAdvertCount(int count) {
        editor.putInt(ADVERT_COUNT, count);
        editor.commit();
    }

    /**
     * 上次弹出门禁广告的时间，未设置时为 0
     */
    public long getAdvertTime() {
        // The time is stored as a long through putLong, so it must be read back with getLong.
        return prefs.getLong(ADVERT_TIME, 0);
    }

    public void setAdvertTime(long time) {
        editor.putLong(ADVERT_TIME, time);
        editor.commit();
    }

    public void setLoginState(int state) {
        editor.putInt(LOGIN_STATE, state);
        editor.commit();
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean(LOGGED_IN, loggedIn);
        editor.commit();
    }

    public void setToken(String token) {
        // Goes through setPreferenceString, so a null token is stored as "".
        setPreferenceString(TOKEN, token);
    }

    public void setFirstLogin(boolean firstLogin) {
        editor.putBoolean(FIRST_LOGIN, firstLogin);
        editor.commit();
    }

    public void setFlag(int flag) {
        editor.putInt(FLAG, flag);
        editor.commit();
    }

    /**
     * 所在区域名称
     */
    public void setAreaNames(String areaNames) {
        // Writes the AREA key through setPreferenceString, storing "" for null.
        setPreferenceString(AREA, areaNames);
    }

    public void setStatisticFlag(int flag) {
        editor.putInt(STATISTIC_FLAG, flag);
        editor.commit();
    }

    public void setStatisticType(int type) {
        editor.putInt(STATISTIC_TYPE, type);
        editor.commit();
    }

    /**
     * 第三方登录的账号名
     */
    public void setThirdAccountName(String name) {
        setPreferenceString(THIRD_ACCOUNT_NAME, name);
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        editor.putBoolean(THIRD_PARTY_LOGIN, thirdPartyLogin);
        editor.commit();
    }

    /**
     * 活动类型
     */
    public void setHdType(String hdType) {
        setPreferenceString(HD_TYPE, hdType);
    }

    public void setLoadingState(boolean loading) {
        editor.putBoolean(LOADING_STATE, loading);
        editor.commit();
    }

    public void setRepairFlag(int flag) {
        editor.putInt(REPAIR_FLAG, flag);
        editor.commit();
    }

    /**
     * 自动开门计时标记
     */
    public void setTimerFlag(int flag) {
        editor.putInt(TIMER_FLAG, flag);
        editor.commit();
    }

    /**
     * 已使用积分
     */
    public void setUsedScore(String score) {
        setPreferenceString(USED_SCORE, score);
    }

    /**
     * 好恩账号是否已注册
     */
    public void setHaoenRegistered(String registered) {
        // Stores the text as given, with null becoming "".
        setPreferenceString(HAOEN_REGISTERED, registered);
    }

    /**
     * 好恩账号是否已注册（"true" 为已注册）；未设置时为 ""。
     */
    public String getHaoenRegistered() {
        return getPreferenceString(HAOEN_REGISTERED);
    }

    /**
     * 好恩设备的 secret（与 getSecretKey 一同由 devices/encrypt 返回）
     */
    public void setHaoEnSecret(String secret) {
        // Uses the literal key "haoenSecret" rather than a constant, so any reader must repeat
        // that exact text.
        setPreferenceString("haoenSecret", secret);
    }

}
