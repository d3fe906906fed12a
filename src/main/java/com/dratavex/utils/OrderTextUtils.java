/*
 * Turns order codes into display text: payment type names, order status text and confirmation
 * prompts for user actions. Status codes other than "0" go through a lookup table built on first
 * use, while status "0" is refined from the shipping, receipt, confirmation and payment type
 * flags.
 */
package com.dratavex.utils;

import java.util.HashMap;

public class OrderTextUtils {
    /**
     * Stays null until the first getOrderStatus call with a status other than "0"; it is filled
     * once and reused afterwards.
     */
    private static HashMap<String, String> statusMap;

    public static String getPayTypeName(String type) {
        String typeStr = "";
        // Codes "1" and "2" give the same name; null or any code outside "1" to "8" returns an
        // empty string.
        if ("1".equals(type)) {
            typeStr = "支付宝支付";
        } else if ("2".equals(type)) {
            typeStr = "支付宝支付";
        } else if ("3".equals(type)) {
            typeStr = "现金支付";
        } else if ("4".equals(type)) {
            typeStr = "微信支付";
        } else if ("5".equals(type)) {
            typeStr = "银联支付";
        } else if ("6".equals(type)) {
            typeStr = "余额支付";
        } else if ("7".equals(type)) {
            typeStr = "代金券支付";
        } else if ("8".equals(type)) {
            typeStr = "代金券+余额";
        }
        return typeStr;
    }

    private static HashMap<String, String> loadStatusMap(){
        statusMap = new HashMap<>();
        //订单状态 0正常，1已取消，2已退款，3退款中，4取消审核中，5已换货10换货审核中11换货中19不同意换货20退货审核中21已发货29不同意退货
        statusMap.put("0","正常");
        statusMap.put("1","已取消");
        statusMap.put("2","已退款");
        statusMap.put("3","退款中");
        statusMap.put("4","取消审核中");
        statusMap.put("5","已换货");
        statusMap.put("10","换货审核中");
        statusMap.put("11","换货中");
        statusMap.put("19","不同意换货");
        statusMap.put("20","退货审核中");
        statusMap.put("21","已发货");
        statusMap.put("29","不同意退货");
        return statusMap;
    }

    /**
     * 当状态为0且发货状态为0时根据支付方式设置状态
     * @param status 状态
     * @param ship 发货状态
     * @param receive 配送状态
     * @param confirm 确认收货
     * @param paytype 支付方式状态
     * @return String
     */
    public static String getOrderStatus(String status,String ship,String receive,String confirm,String paytype){
        String orderStatus;
        if(!"0".equals(status)){
            if(statusMap == null){
                loadStatusMap();
            }
            // Codes missing from the table, such as "6" or null, return null rather than text.
            orderStatus = statusMap.get(status);
        }else{
            // Receipt and confirmation are checked when ship is "1", or when paytype is "3", which
            // getPayTypeName names as cash, even before shipping. Example: status "0", ship "0",
            // paytype "3", receive "1", confirm "0" gives the shipped text; any other paytype with
            // ship not "1" gives the awaiting-payment text.
            if("1".equals(ship)){
                if("1".equals(receive)){
                    if("1".equals(confirm)){
                        orderStatus = "已完成";
                    }else{
                        orderStatus = "已发货";
                    }
                }else{
                    orderStatus = "待发货";
                }
            }else if("3".equals(paytype)){
                if("1".equals(receive)){
                    if("1".equals(confirm)){
                        orderStatus = "已完成";
                    }else{
                        orderStatus = "已发货";
                    }
                }else{
                    orderStatus = "待发货";
                }
            }else{
                orderStatus = "待付款";
            }
        }
        return orderStatus;
    }

    public enum OrderAction{
        PAY,//付款
        RETURN,//退货
        CHANGE,//换货
        CANCEL,//取消订单
        DELETE,//删除订单
        CONFIRM//确认收货
    }


    /**
     * PAY has no prompt and returns an empty string; a null action throws NullPointerException at
     * the switch.
     */
    public static String getActionPrompt(OrderAction action){
        String prompt="";
        switch (action){
            case PAY:
                break;
            case RETURN:
                prompt = "确定要退货吗？";
                break;
            case CHANGE:
                prompt = "确定要换货吗？";
                break;
            case CANCEL:
                prompt = "确定要取消订单吗";
                break;
            case DELETE:
                prompt = "确定要删除订单吗？";
                break;
            case CONFIRM:
                prompt = "确认要收货吗？";
                break;
        }
        return prompt;
    }
}
