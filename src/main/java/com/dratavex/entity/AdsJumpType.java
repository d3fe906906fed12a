/*
 * Routes an ad click to a screen. The two-argument jumpTo reads the ad's AdsPJsonEntity, splits
 * its parameter string on ';' and hands the pieces to the seven-argument jumpTo. That method
 * builds one Intent and picks a target from the type and the secondary tag: type "0" selects the
 * web-side cases, and anything else selects native list and detail screens. The public forwardWeb
 * starts WebViewActivity with a URL and title, falling back to the user's estate name when the
 * title is blank.
 */
package com.dratavex.entity;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.IntegralAuctionDetailActivity;
import com.dratavex.app.home.WelfareDetailActivity;
import com.dratavex.app.home.WelfareListActivity;
import com.dratavex.app.neighbor.ActivityDetailActivity;
import com.dratavex.app.shopping.TescoStoreActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;

/**
 * 广告跳转规则
 * <p/>
 * 跳转没参数情况下，webview显示标题为所在小区名字。
 */
public class AdsJumpType {


    public static final String TYPE_NEAR_BUSINESS_LIST = "10";        //附近商家列表
    public static final String TYPE_NEAR_BUSINESS_DETAIL = "11";    //附近商家详情

    public static final String TYPE_LEGOU_DETAIL = "12";            //乐购商品详情
    public static final String TYPE_LEGOU_DETAIL2 = "15";            //乐购商品详情
    public static final String TYPE_LEGOU_DETAIL3 = "17";            //乐购商品详情

    public static final String TYPE_TODAY_GET = "13";                //今日有惊喜
    public static final String TYPE_TODAY_GET_DETAIL = "14";        //今日有惊喜详情

    public static final String TYPE_WELFARE_LIST = "5";                //福利购-列表

    public static final String TYPE_WELFARE_DETAIL = "6";        //福利购-详情页

    public static final String TYPE_SCORE_SALE_LIST = "7";        //积分购-特惠列表

    public static final String TYPE_SCORE_SALE_DETAIL = "8";        //积分购-特惠列表详情

    public static final String TYPE_SCORE_SALE_SHOP_DETAIL = "9";        //积分购-特惠店铺详情

    public static final String TYPE_NEAR_ACTIVITY_DETAIL = "16";        //同城活动-活动详情

    /**
     * 跳转实现
     *
     * @param entity 实体类，跳转使用参数
     */
    public static void jumpTo(Activity activity, CommonAdsEntity entity) {
        // Nothing happens when the entity or its pjson is null.
        if (entity != null) {
            AdsPJsonEntity pjson = entity.getPjson();
            if (pjson != null) {
                String[] content = null;
                String pramstr = pjson.getPramstr();
                // Only a string containing ';' is split; otherwise the whole string serves as both
                // param and param1. Example: "123" gives param1 "123" and param2 "". "abc;Sale"
                // gives "abc" and "Sale". "abc;" splits to one element because trailing empty
                // strings are dropped, so param2 is "".
                if (pramstr.contains(";")) {
                    content = pramstr.split(";");
                }

                String param1 = content == null ? pramstr : content[0];
                String param2 = (content == null || content.length <= 1) ? "" : content[1];
                // The unsplit pramstr is passed as well, because some tags use the whole string
                // rather than its first segment.
                jumpTo(activity, pjson.getType(), pramstr, param1, pjson.getTag(), param2, entity);
            }
        }
    }

    /**
     * 跳转实现
     *
     * @param type      type类型
     * @param param     整个pramstr
     * @param param1    param被分号分割后第一段内容(可能是url或者商品id等..)
     * @param child_tag 二级跳转规则类型
     * @param param2    param被分号分割后第二段内容(可能是url的title)
     * @param entity    实体类
     */
    public static void jumpTo(Activity activity, String type, String param, String param1, String child_tag, String param2, CommonAdsEntity entity) {
        Intent intent = new Intent();
        // The literal comparison sends a null type to the native branch; AdsPJsonEntity.getType
        // already maps null to "0".
        if ("0".equals(type)) {        //跳转Webview
            // child_tag must be non-null, because a switch on a null String throws
            // NullPointerException; this holds here and in the native switch.
            switch (child_tag) {

                case TYPE_NEAR_BUSINESS_LIST:            //附近列表
                    break;

                case TYPE_NEAR_BUSINESS_DETAIL:            //附近详情
                    // The shop id is the whole param, so a ';'-separated value reaches the store
                    // screen unsplit.
                    intent.setClass(activity, TescoStoreActivity.class);
                    intent.putExtra("shop_id", param);
                    activity.startActivity(intent);
                    break;

                case TYPE_TODAY_GET:                //今日有惊喜
                    intent.setClass(activity, CommonWebViewActivity2.class);
                    // Uses only the first ';' segment as the page address, with a title from the
                    // today_will_rob string resource and the panel hidden.
                    intent.putExtra("webIntentEntity", new WebIntentEntity(param1, activity.getString(R.string.today_will_rob)));
                    intent.putExtra("isHidePanel", true);
                    activity.startActivity(intent);
                    break;

                // These three tags share one path that passes the whole param as the goods id.
                case TYPE_SCORE_SALE_SHOP_DETAIL:
                case TYPE_LEGOU_DETAIL:                    //乐购-详情
                case TYPE_TODAY_GET_DETAIL:                //今日有惊喜详情
                    ApplyHelper.openGoodsDetail(activity, param);
                    break;

                // Unlike the cases above, this tag takes only the first segment, so "88;x" opens
                // goods "88".
                case TYPE_LEGOU_DETAIL2:                //乐购-详情
                    ApplyHelper.openGoodsDetail(activity, param1);
                    break;

                case TYPE_LEGOU_DETAIL3:                //乐购-详情
                    // param2 becomes the page title. The public forwardWeb swaps a blank title for
                    // the estate name and starts nothing for a blank address.
                    forwardWeb(activity, param1, param2);
                    break;

                // Any other web tag passes the whole ad entity to CommonWebViewActivity with flag
                // "main".
                default:
                    intent.setClass(activity, CommonWebViewActivity.class);
                    intent.putExtra("flag", "main");
                    intent.putExtra("data", entity);
                    activity.startActivity(intent);
            }
        } else {    //跳转原生

            // Native tags not listed here start nothing.
            switch (child_tag) {
                case TYPE_WELFARE_LIST:                            //福利购-列表
                    intent.setClass(activity, WelfareListActivity.class);
                    activity.startActivity(intent);
                    break;

                case TYPE_WELFARE_DETAIL:                        //福利购-详情
                    // A blank param starts no screen; the same check guards the other detail cases
                    // below.
                    if (!CommonUtils.isBlank(param)) {
                        intent.setClass(activity, WelfareDetailActivity.class);
                        intent.putExtra("id", param);
                        activity.startActivity(intent);
                    }
                    break;

                case TYPE_SCORE_SALE_LIST:                    //特惠购-列表
                    intent.setClass(activity, IntegralAuctionActivity.class);
                    activity.startActivity(intent);
                    break;

                case TYPE_SCORE_SALE_DETAIL:                //特惠购-详情
                    if (!CommonUtils.isBlank(param)) {
                        intent.setClass(activity, IntegralAuctionDetailActivity.class);
                        intent.putExtra("id", param);
                        activity.startActivity(intent);
                    }
                    break;

                case TYPE_NEAR_ACTIVITY_DETAIL:                //同城活动-活动详情
                    if (!CommonUtils.isBlank(param)) {
                        intent.setClass(activity, ActivityDetailActivity.class);
                        intent.putExtra("id", param);
                        intent.putExtra("type", "同城活动");
                        activity.startActivity(intent);
                    }
                    break;
            }

        }
    }

    /**
     * 转发详情网页
     *
     * @param activity      activity
     * @param param         跳转参数
     * @param title_content 网页url及title
     * @param useUserTitle  是否使用用户的title
     */
    private static void forwardWeb(Activity activity, String param, String[] title_content, boolean useUserTitle) {
        // Proceeds when an explicit url/title pair is given or when param is not the empty string;
        // a null param also passes this test.
        if (title_content != null || !"".equals(param)) {
            Intent intent = new Intent(activity, WebViewActivity.class);

            // With no pair, param is the address, and useUserTitle chooses between the estate-name
            // title and the slide_available flag "11".
            if (title_content == null) {
                intent.putExtra("url", param);

                if (useUserTitle) {
                    intent.putExtra("title", UserPreferences.getInstance(activity).getEstateName());
                } else {
                    intent.putExtra("slide_available", "11");
                }

            } else {    //第一项为url，第二项为title
                // A pair is read as the address followed by an optional title, so {"u","T"} sets
                // url "u" and title "T".
                intent.putExtra("url", title_content[0]);
                if (title_content.length > 1) {
                    intent.putExtra("title", title_content[1]);
                }
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 转发详情网页
     *
     * @param activity activity
     * @param param    跳转参数
     * @param title    title
     */
    public static void forwardWeb(Activity activity, String param, String title) {
        // A blank address is ignored, so nothing starts.
        if (!CommonUtils.isBlank(param)) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", param);
            if (CommonUtils.isBlank(title)) {
                intent.putExtra("title", UserPreferences.getInstance(activity).getEstateName());
            } else {
                intent.putExtra("title", title);
            }
            intent.putExtra("url", param);
            activity.startActivity(intent);
        }
    }


}
