/*
 * Persists the app's user and session values in one private SharedPreferences file through a
 * lazily created singleton. getInstance must run once with a Context before anything else, because
 * it is the only place that fills the static prefs and editor, and every getter and setter uses
 * them, including the static getIsJzy. Each setter puts one key on the shared editor and commits
 * at once, so a read right after a write sees the new value. Missing string keys read as null,
 * except IsJzy, BuildName and RegisterFlag, which read as empty strings; the int reads 0 and the
 * booleans read false.
 */
package com.dratavex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    /**
     * These values are the names stored on disk. Changing one leaves data saved under the old name
     * unreadable by its getter, so existing installs lose that value.
     */
    public final static String NICKNAME_KEY = "JZY_NICKNAME";
    public final static String COMPANY_KEY = "JZY_COMPANY";
    public final static String REGCODE_KEY = "JZY_REGCODE";
    public final static String ONSQUARE_KEY = "JZY_ONSQUARE";
    public final static String ABOUT_KEY = "JZY_ABOUT";
    public final static String ROOMID_KEY = "JZY_ROOMID";
    public final static String SEX_KEY = "JZY_SEX";
    public final static String EMCOMFACE_KEY = "JZY_EMCOMFACE";
    public final static String ESCOMFACE_KEY = "JZY_ESCOMFACE";
    public final static String MCOMFACE_KEY = "JZY_MCOMFACE";
    public final static String SCOMFACE_KEY = "JZY_SCOMFACE";
    public final static String FIRSTOPEN_KEY = "JZY_FIRSTOPEN";
    /**
     * Name of the single preferences file; every key above lives in it, so clear() wipes them all
     * together.
     */
    private final static String PREFS_NAME = "JZY_UserSaveName";
    public final static String IS_JZY_KEY = "JZY_is_jzy";
    public final static String YOUKE_KEY = "JZY_YOUKE";
    public final static String ISYEZHU_KEY = "JZY_ISYEZHU";
    public final static String PASSWORD_KEY = "JZY_PASSWORD";
    public final static String DEVICEID_KEY = "JZY_DEVICEID";
    public final static String CITY_KEY = "JZY_CITY";
    public final static String BALCONY_KEY = "JZY_BALCONY";
    public final static String ROOM_KEY = "JZY_ROOM";
    public final static String HID_KEY = "JZY_HID";
    public final static String CTTID_KEY = "JZY_CTTID";
    public final static String UID_KEY = "JZY_UID";
    public final static String EID_KEY = "JZY_EID";
    public final static String ENAME_KEY = "JZY_ENAME";
    public final static String ETEL_KEY = "JZY_ETEL";
    public final static String USERID_KEY = "JZY_USERID";
    public final static String XIAOQU_KEY = "JZY_XIAOQU";
    public final static String PHONE_KEY = "JZY_PHONE";
    public final static String ISLOGIN_KEY = "JZY_ISLOGIN";
    public final static String ISYOUKE_KEY = "JZY_ISYOUKE";
    public final static String ISCHECK_KEY = "JZY_ISCHECK";
    public final static String ISFLAG_KEY = "JZY_ISFLAG";
    public final static String ID_KEY = "JZY_ID";
    public final static String LNG_KEY = "JZY_LNG";
    public final static String LAT_KEY = "JZY_LAT";
    public final static String ZSPHONE_KEY = "JZY_ZSPHONE";
    public final static String ADDRESS_KEY = "JZY_ADDRESS";
    public final static String BUILD_NAME_KEY = "JZY_BUILD_NAME";
    public final static String REGISTER_FLAG_KEY = "JZY_REGISTER_FLAG";
    public final static String XIAOQU_CHANGED_KEY = "JZY_XIAOQU_CHANGED";

    /**
     * instance, prefs and editor are set together in getInstance and never reassigned, so all
     * callers share one editor.
     */
    private static AppPreferences instance = null;
    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;
    /**
     * Context from the first getInstance call; later calls do not replace it.
     */
    private Context context = null;

    private AppPreferences(Context context) {
        this.context = context;
    }

    /**
     * Returns the same object on every call; the Context argument matters only on the first call,
     * which opens the file in MODE_PRIVATE and creates the editor. Any other method called before
     * this throws NullPointerException because prefs and editor are still null.
     */
    public static AppPreferences getInstance(Context context) {
        if (null == instance) {
            instance = new AppPreferences(context);
            prefs = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return instance;
    }

    /**
     * Removes every key in the file, so afterwards isLogin() reads false and each getter returns
     * its default; commit writes synchronously and its boolean result is ignored.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Static, unlike the other accessors, yet it still depends on getInstance having run; defaults
     * to an empty string rather than null.
     */
    public static String getIsJzy() {
        return prefs.getString(IS_JZY_KEY, "");
    }

    /**
     * Same pattern as every setter: put on the shared editor, then commit synchronously on the
     * calling thread before returning. Passing null to putString removes the key, so the getter
     * falls back to its default.
     */
    public void setIsJzy(String IsJzy) {
        editor.putString(IS_JZY_KEY, IsJzy);
        editor.commit();
    }

    /**
     * Reads 0 until setFirstOpen stores a value, so 0 also means never written.
     */
    public int getFirstOpen() {
        return prefs.getInt(FIRSTOPEN_KEY, 0);
    }

    public void setFirstOpen(int FirstOpen) {
        editor.putInt(FIRSTOPEN_KEY, FirstOpen);
        editor.commit();
    }

    /**
     * Returns null when never set, so callers must null-check before comparing.
     */
    public String getIsYezhu() {
        return prefs.getString(ISYEZHU_KEY, null);
    }

    public void setIsYezhu(String isyezhu) {
        editor.putString(ISYEZHU_KEY, isyezhu);
        editor.commit();
    }

    public String getZsPhone() {
        return prefs.getString(ZSPHONE_KEY, null);
    }

    public void setZsPhone(String zsphone) {
        editor.putString(ZSPHONE_KEY, zsphone);
        editor.commit();
    }

    /**
     * YOUKE_KEY holds a string and ISYOUKE_KEY holds a boolean; they are separate entries, so
     * setYouke does not change isYouke() and setIsYouke does not change this getter.
     */
    public String getYouke() {
        return prefs.getString(YOUKE_KEY, null);
    }

    public void setYouke(String youke) {
        editor.putString(YOUKE_KEY, youke);
        editor.commit();
    }

    /**
     * MCOMFACE, SCOMFACE, EMCOMFACE and ESCOMFACE are four independent string keys; each getter
     * returns null until its own setter has run.
     */
    public String getMcomface() {
        return prefs.getString(MCOMFACE_KEY, null);
    }

    public void setMcomface(String mcomface) {
        editor.putString(MCOMFACE_KEY, mcomface);
        editor.commit();
    }

    public String getScomface() {
        return prefs.getString(SCOMFACE_KEY, null);
    }

    public void setScomface(String scomface) {
        editor.putString(SCOMFACE_KEY, scomface);
        editor.commit();
    }

    public String getAddress() {
        return prefs.getString(ADDRESS_KEY, null);
    }

    public void setAddress(String address) {
        editor.putString(ADDRESS_KEY, address);
        editor.commit();
    }

    public String getEname() {
        return prefs.getString(ENAME_KEY, null);
    }

    public void setEname(String ename) {
        editor.putString(ENAME_KEY, ename);
        editor.commit();
    }

    public String getEtel() {
        return prefs.getString(ETEL_KEY, null);
    }

    public void setEtel(String etel) {
        editor.putString(ETEL_KEY, etel);
        editor.commit();
    }

    public String getEscomface() {
        return prefs.getString(ESCOMFACE_KEY, null);
    }

    public void setEscomface(String escomface) {
        editor.putString(ESCOMFACE_KEY, escomface);
        editor.commit();
    }

    public String getEmcomface() {
        return prefs.getString(EMCOMFACE_KEY, null);
    }

    public void setEmcomface(String emcomface) {
        editor.putString(EMCOMFACE_KEY, emcomface);
        editor.commit();
    }

    public String getSex() {
        return prefs.getString(SEX_KEY, null);
    }

    public void setSex(String sex) {
        editor.putString(SEX_KEY, sex);
        editor.commit();
    }

    public String getAbout() {
        return prefs.getString(ABOUT_KEY, null);
    }

    public void setAbout(String about) {
        editor.putString(ABOUT_KEY, about);
        editor.commit();
    }

    public String getOnsquare() {
        return prefs.getString(ONSQUARE_KEY, null);
    }

    public void setOnsquare(String onsquare) {
        editor.putString(ONSQUARE_KEY, onsquare);
        editor.commit();
    }

    public String getRoomId() {
        return prefs.getString(ROOMID_KEY, null);
    }

    public void setRoomId(String onroomid) {
        editor.putString(ROOMID_KEY, onroomid);
        editor.commit();
    }

    public String getRegcode() {
        return prefs.getString(REGCODE_KEY, null);
    }

    public void setRegcode(String regcode) {
        editor.putString(REGCODE_KEY, regcode);
        editor.commit();
    }

    public String getCompany() {
        return prefs.getString(COMPANY_KEY, null);
    }

    public void setCompany(String company) {
        editor.putString(COMPANY_KEY, company);
        editor.commit();
    }

    public String getNickname() {
        return prefs.getString(NICKNAME_KEY, null);
    }

    public void setNickname(String nickName) {
        editor.putString(NICKNAME_KEY, nickName);
        editor.commit();
    }

    /**
     * LAT_KEY and LNG_KEY values are kept as strings, not numbers; callers must handle null and
     * parse them themselves.
     */
    public String getLat() {
        return prefs.getString(LAT_KEY, null);
    }

    public void setLat(String lat) {
        editor.putString(LAT_KEY, lat);
        editor.commit();
    }

    public String getLng() {
        return prefs.getString(LNG_KEY, null);
    }

    public void setLng(String lng) {
        editor.putString(LNG_KEY, lng);
        editor.commit();
    }

    public String getId() {
        return prefs.getString(ID_KEY, null);
    }

    public void setId(String Id) {
        editor.putString(ID_KEY, Id);
        editor.commit();
    }

    public String getPhone() {
        return prefs.getString(PHONE_KEY, null);
    }

    public void setPhone(String phone) {
        editor.putString(PHONE_KEY, phone);
        editor.commit();
    }

    public String getUserId() {
        return prefs.getString(USERID_KEY, null);
    }

    public void setUserId(String userid) {
        editor.putString(USERID_KEY, userid);
        editor.commit();
    }

    /**
     * false both when the key was never written and after clear().
     */
    public boolean isLogin() {
        return prefs.getBoolean(ISLOGIN_KEY, false);
    }

    public void setLogin(boolean login) {
        editor.putBoolean(ISLOGIN_KEY, login);
        editor.commit();
    }

    public boolean isYouke() {
        return prefs.getBoolean(ISYOUKE_KEY, false);
    }

    public void setIsYouke(boolean isYouke) {
        editor.putBoolean(ISYOUKE_KEY, isYouke);
        editor.commit();
    }

    public boolean isCheck() {
        return prefs.getBoolean(ISCHECK_KEY, false);
    }

    public void setCheck(boolean isCheck) {
        editor.putBoolean(ISCHECK_KEY, isCheck);
        editor.commit();
    }

    public boolean isFlag() {
        return prefs.getBoolean(ISFLAG_KEY, false);

    }

    public void setFlag(boolean isFlag) {
        editor.putBoolean(ISFLAG_KEY, isFlag);
        editor.commit();
    }

    /**
     * UID_KEY, USERID_KEY and ID_KEY are distinct keys; setting one leaves the others unchanged.
     */
    public String getUid() {
        return prefs.getString(UID_KEY, null);
    }

    public void setUid(String uid) {
        editor.putString(UID_KEY, uid);
        editor.commit();
    }

    public String getCttid() {
        return prefs.getString(CTTID_KEY, null);
    }

    public void setCttid(String cttid) {
        editor.putString(CTTID_KEY, cttid);
        editor.commit();
    }

    public String getXiaoqu() {
        return prefs.getString(XIAOQU_KEY, null);
    }

    public void setXiaoqu(String xiaoqu) {
        editor.putString(XIAOQU_KEY, xiaoqu);
        editor.commit();
    }

    public String getEid() {
        return prefs.getString(EID_KEY, null);
    }

    public void setEid(String eid) {
        editor.putString(EID_KEY, eid);
        editor.commit();
    }

    public String getHid() {
        return prefs.getString(HID_KEY, null);
    }

    public void setHid(String hid) {
        editor.putString(HID_KEY, hid);
        editor.commit();
    }

    /**
     * ROOM_KEY is separate from ROOMID_KEY; setRoom does not affect getRoomId.
     */
    public String getRoom() {
        return prefs.getString(ROOM_KEY, null);
    }

    public void setRoom(String room) {
        editor.putString(ROOM_KEY, room);
        editor.commit();
    }

    /**
     * Returns exactly the string last passed to setPassword, or null when never set.
     */
    public String getPassword() {
        return prefs.getString(PASSWORD_KEY, null);
    }

    public void setPassword(String password) {
        editor.putString(PASSWORD_KEY, password);
        editor.commit();
    }

    public String getCity() {
        return prefs.getString(CITY_KEY, null);
    }

    public void setCity(String city) {
        editor.putString(CITY_KEY, city);
        editor.commit();
    }

    public String getDeviceId() {
        return prefs.getString(DEVICEID_KEY, null);
    }

    public void setDeviceId(String deviceId) {
        editor.putString(DEVICEID_KEY, deviceId);
        editor.commit();
    }

    public String getBalcony() {
        return prefs.getString(BALCONY_KEY, null);
    }

    public void setBalcony(String balcony) {
        editor.putString(BALCONY_KEY, balcony);
        editor.commit();
    }

    /**
     * Defaults to an empty string, unlike most string getters here, so callers can use the result
     * without a null check.
     */
    public String getBuildName() {
        return prefs.getString(BUILD_NAME_KEY, "");
    }

    public void setBuildName(String buildName) {
        editor.putString(BUILD_NAME_KEY, buildName);
        editor.commit();
    }

    /**
     * 注册流程标记，"ok" 表示从已完成的注册返回修改小区；未设置时为 ""
     */
    public String getRegisterFlag() {
        return prefs.getString(REGISTER_FLAG_KEY, "");
    }

    /**
     * Writing null removes the key, after which getRegisterFlag returns the empty string again.
     */
    public void setRegisterFlag(String flag) {
        editor.putString(REGISTER_FLAG_KEY, flag);
        editor.commit();
    }

    /**
     * Stores the boolean under XIAOQU_CHANGED_KEY and commits immediately; clear() removes it
     * along with every other key.
     */
    public void setXiaoquChanged(boolean changed) {
        editor.putBoolean(XIAOQU_CHANGED_KEY, changed);
        editor.commit();
    }

}
