/*
 * Lists the string codes that identify message categories and maps each code to a display label.
 * getMessageTypeName is the single lookup point: it switches on the code and falls back to a
 * generic label for any code it does not know. These codes are their own set; for example online
 * repair is "3" here but "63" in LifeStewardType.
 */
package com.dratavex.app.home.entity;

public class MessageType {

    /**
     * 市民之家
     */
    public static final String TYPE_CITIZEN_HOME = "1";

    /**
     * 通知告示
     */
    public static final String TYPE_NOTIFICATION = "2";

    /**
     * 在线报修
     */
    public static final String TYPE_REPAIR_ONLINE = "3";

    /**
     * 账单缴费
     */
    public static final String TYPE_BILL = "4";

    /**
     * 联系物业
     */
    public static final String TYPE_TENMENT = "5";

    /**
     * 访客通行
     */
    public static final String TYPE_VISITOR = "6";

    /**
     * 政务之窗
     */
    public static final String TYPE_ZHENG_WU = "7";

    /**
     * 抢单报修
     */
    public static final String TYPE_REPAIR = "8";

    /**
     * 管理处私信
     */
    public static final String TYPE_MANAGE = "9";

    /**
     * 快递代收
     */
    public static final String TYPE_EXPRESSAGE = "10";

    /**
     * 摇摇开门
     */
    public static final String TYPE_OPEN_DOOR = "11";

    /**
     * 投诉报修
     */
    public static final String TYPE_COMPLAIN_HOME = "9999999";

    /**
     * 系统消息
     * <p>
     * 9999
     */
    public static final String MESSAGE_SYSTEM = "9999";

    /**
     * 私信
     * <p>
     * 9998
     */
    public static final String MESSAGE_PRIVATE = "9998";

    /**
     * 获取消息类型的文案
     * <p>
     * 例如 type是1  则返回市民之家
     */
    public static final String getMessageTypeName(String type) {
        // Assigned on every path, including default, so the method always returns a non-null
        // label.
        String retType;

        // A switch on a String throws NullPointerException when type is null, so callers must pass
        // a non-null code; the case labels work only because every constant is a compile-time
        // literal, and two constants with the same value would no longer compile here.
        switch (type) {
            case TYPE_BILL: {
                retType = "账单缴费";
                break;
            }

            case TYPE_CITIZEN_HOME: {
                retType = "市民之家";
                break;
            }

            case TYPE_EXPRESSAGE: {
                retType = "快递代收";
                break;
            }

            case TYPE_MANAGE: {
                retType = "管理处私信";
                break;
            }

            case TYPE_NOTIFICATION: {
                retType = "通知告示";
                break;
            }

            case TYPE_OPEN_DOOR: {
                retType = "摇摇开门";
                break;
            }

            case TYPE_REPAIR: {
                retType = "抢单报修";
                break;
            }

            case TYPE_REPAIR_ONLINE: {
                retType = "在线报修";
                break;
            }

            case TYPE_COMPLAIN_HOME: {
                retType = "投诉报修";
                break;
            }

            case TYPE_TENMENT: {
                retType = "联系物业";
                break;
            }

            case TYPE_VISITOR: {
                retType = "访客通行";
                break;
            }

            case TYPE_ZHENG_WU: {
                retType = "政务之窗";
                break;
            }

            case MESSAGE_PRIVATE: {
                retType = "私信";
                break;
            }

            case MESSAGE_SYSTEM: {
                retType = "系统消息";
                break;
            }

            // Catches every unlisted code: getMessageTypeName("4") gives "账单缴费", while "12" or ""
            // gives "消息"; "9999" and "9999999" are different codes with different labels.
            default: {
                retType = "消息";
                break;
            }
        }

        return retType;
    }
}
