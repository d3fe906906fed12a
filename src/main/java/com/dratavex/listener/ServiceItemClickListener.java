/*
 * Routes a tap on a service grid item to the matching screen, chosen by the item's string ID. Each
 * tap reads its ListAEntity from the adapter view's tag and refreshes the shared UserPreferences
 * in statsManager. Then, for most IDs, it runs LoginUtil checks before launching an activity,
 * opening a web page, broadcasting an action or posting a server request. Several branches store a
 * jfBxType code in preferences before the login check, so it is saved even when the user is
 * stopped there. Any ID not listed falls back to opening the item's URL as a web page.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowListActivity;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.HouseRentSellActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.YanzhaoNewsActivity;
import com.dratavex.app.home.ChooseServiceActivity;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.ExpressCollectionRecordActivity;
import com.dratavex.app.home.WuyeUnrepairedActivity;
import com.dratavex.app.home.ZhangDanJiaoHuiActivity;
import com.dratavex.app.home.entity.ListAEntity;
import com.dratavex.app.mycar.ParkingActivity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 编辑我的服务item点击
 * 
 */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Used for every activity launch, broadcast, toast and login check made by this listener.
     */
    Context context;
    /**
     * Public and replaced on every click by onItemClick. checkOwnerStatus reads it, so that method
     * relies on a click having set it first.
     */
    public UserPreferences statsManager;

    public ServiceItemClickListener(Context context) {
        this.context = context;
    }

    /***
     * 判断该授予智能门禁权限了吗
     * 
     * @return
     */
    public boolean hasSmartDoorAccess() {
        // Every branch in this class stops when ensureLoggedIn returns true, so true means the
        // user may not go on, and access is refused here.
        if (true == LoginUtil.ensureLoggedIn(context)) {
            return false;
        }

        // Three outcomes. No door info shows one toast and returns false. Info with a null list
        // shows a near-identical toast and returns false. Any list, even an empty one, returns
        // true.
        SmartDoorResponseEntity entity = SmartDoorManager.getInstance(context).getDoorInfo();
        if (null != entity) {
            if (null == entity.getList()) {
                ToastUtil.showCustomToast(context, "您暂未开通智能门禁，请联系物业办理.");
                return false;
            }

            return true;
        }
        ToastUtil.showCustomToast(context, "您暂未开通智能门禁，请联系物业办理!");
        return false;
    }

    /** 智能设备 门禁 **/
    private void openIntelligentDevice() {
        // 授予智能门禁权限了吗
        if (!hasSmartDoorAccess()) {
            return;
        }

        // Sent as a broadcast with this action string rather than started as an activity, so the
        // screen only appears if some receiver is registered for that action.
        Intent intent = new Intent("com.dratavex.app.home.MyIntelligentDeviceActivity");
        context.sendBroadcast(intent);
    }

    /** 检查登录账号业主验证申请状态 **/
    private void checkOwnerStatus() {
        RequestParams params = HttpUtils.getParams();
        // The estate ID is turned into a string with String.valueOf, and the user ID is sent as
        // stored; both go as request parameters.
        String eid = String.valueOf(statsManager.getEstateId());
        String mid = statsManager.getUserId();
        LogUtils.debug("CommunityStewardActivity类eid1===>", eid + "userid==>" + mid);

        params.put("userid", mid);
        params.put("eid", eid);
        // Asynchronous: this method returns at once, and the answer is handled by
        // ComplainResponseHandler, which is given this listener.
        HttpRequestHelper.postRequestWithParams(context, UrlData.SERVER_URL + "index.php/Member/check_is_yezhu", params, new ComplainResponseHandler(this));
    }

    /**
     * 打开网页。
     * 
     * @param url 网页 URL。
     * @param title 网页标题。
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(context, CommonWebViewActivity2.class);
        // Every web page opened here hides the panel and passes the URL and title together in one
        // WebIntentEntity.
        intent.putExtra("isHidePanel", true);
        intent.putExtra("webIntentEntity", new WebIntentEntity(url, title));
        context.startActivity(intent);
    }

    /**
     * The adapter view's tag must be an ArrayList<ListAEntity> in the same order as its items,
     * because position indexes it directly. A missing tag or a null entry ignores the click.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetched again on each click so statsManager is set before any branch, including
        // checkOwnerStatus, uses it.
        statsManager = UserPreferences.getInstance(context);
        ArrayList<ListAEntity> arrayList = (ArrayList<ListAEntity>) parent.getTag();
        if (arrayList != null) {
            ListAEntity entity = arrayList.get(position);
            if (entity != null) {
                // A return inside a case ends the whole method. Since nothing follows the switch,
                // it acts like break but skips the launch.
                switch (entity.getId()) {
                    case "1": // 便民信息
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        // The item's name becomes the screen title here and in the other title
                        // extras.
                        Intent intent = new Intent(context, CitizenHomeListActivity.class);
                        intent.putExtra("title", entity.getName());
                        context.startActivity(intent);
                        break;
                    case "2": // 我的通知
                        Intent notificationIntent = new Intent(context, NotificationActivity.class);
                        context.startActivity(notificationIntent);
                        break;
                    case "3": // 我的维修
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        Intent repairIntent = new Intent(context, WuyeUnrepairedActivity.class);
                        context.startActivity(repairIntent);
                        break;
                    case "4": // 账单缴费
                    case "22": // 账单交会
                        // Saved before the login check, so the code stays stored even if the user
                        // is sent away to log in.
                        statsManager.setJfBxType("1002");
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        if (!LoginUtil.checkOwnerVerified(context, 2)) {
                            return;
                        }

                        // 局域网
                        if (UserPreferences.getIsJzy().equals("0")) {
                            Intent billIntent = new Intent(context, BillRoomListActivity.class);
                            billIntent.putExtra("title", "账单缴费");
                            context.startActivity(billIntent);
                            break;
                        }
                        // 互联网
                        else if (UserPreferences.getIsJzy().equals("1")) {
                            Intent billIntent = new Intent(context, ZhangDanJiaoHuiActivity.class);
                            billIntent.putExtra("title", "账单缴费");
                            context.startActivity(billIntent);
                            break;
                        }

                        // 其他类型继续按物业咨询处理
                    case "5": // 物业咨询投诉建议
                        statsManager.setJfBxType("1003");
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        Intent contactIntent = new Intent(context, ContactPropertyActivity.class);
                        contactIntent.putExtra("title", entity.getName());
                        context.startActivity(contactIntent);
                        break;
                    case "6": // 访客通行
                        statsManager.setJfBxType("1004");
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        if (!LoginUtil.checkOwnerVerified(context, 2)) {
                            return;
                        }

                        Intent visitorIntent = new Intent(context, FangKeTongXingNewActivity.class);
                        visitorIntent.putExtra("title", entity.getName());
                        context.startActivity(visitorIntent);
                        break;
                    case "7": // 市民窗口
                        Intent citizenWindowIntent = new Intent(context, CitizenWindowListActivity.class);
                        citizenWindowIntent.putExtra("title", entity.getName());
                        context.startActivity(citizenWindowIntent);
                        break;
                    case "10": // 社区公示
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        String commUrl = entity.getUrl();
                        // A null or empty URL skips the launch, so the tap does nothing after the
                        // login check.
                        if (null != commUrl && !commUrl.equals("")) {
                            // The item URL is a path joined between SERVER_URL and getMid2() with
                            // no separators added, so it must carry its own slashes and query
                            // marks.
                            commUrl = UrlData.SERVER_URL + commUrl + statsManager.getMid2();
                            Intent publicityIntent = new Intent(context, CommunityStewardWebViewActivity.class);
                            publicityIntent.putExtra("webIntentEntity", new WebIntentEntity(commUrl));
                            publicityIntent.putExtra("isHidePanel", true);
                            context.startActivity(publicityIntent);
                        }
                        break;
                    case "11": // 智能门禁
                        // The analytics event is logged before the door-access check, so it also
                        // counts taps that are then refused.
                        UmengStatistics.recordEventWithLabel(context, "V50_District_Access_Control", "0");

                        openIntelligentDevice();
                        break;
                    case "12": // 停车缴费
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        Intent parkingIntent = new Intent(context, ParkingActivity.class);
                        context.startActivity(parkingIntent);
                        break;
                    case "13": // 家电清洗
                        Intent yyysIntent = new Intent(context, ChooseServiceActivity.class);
                        yyysIntent.putExtra("business_type", "家电清洗");
                        // String.valueOf on a String returns that same text, so the type IDs sent
                        // across these four cases are simply "3", "4", "2" and "1".
                        yyysIntent.putExtra("business_type_id", String.valueOf("3"));
                        context.startActivity(yyysIntent);
                        break;
                    case "14": // 家电维修
                        Intent wxyysIntent = new Intent(context, ChooseServiceActivity.class);
                        wxyysIntent.putExtra("business_type", "家电维修");
                        wxyysIntent.putExtra("business_type_id", String.valueOf("4"));
                        context.startActivity(wxyysIntent);
                        break;
                    case "15": // 房屋租售
                        Intent houseIntent = new Intent(context, HouseRentSellActivity.class);
                        houseIntent.putExtra("title", entity.getName());
                        context.startActivity(houseIntent);
                        break;
                    case "16": // 干洗服务
                        Intent gxIntent = new Intent(context, ChooseServiceActivity.class);
                        gxIntent.putExtra("business_type", "干洗");
                        gxIntent.putExtra("business_type_id", String.valueOf("2"));
                        context.startActivity(gxIntent);

                        break;
                    case "17": // 钟点工服务
                        Intent zhongdianyyysIntent = new Intent(context, ChooseServiceActivity.class);
                        zhongdianyyysIntent.putExtra("business_type", "钟点工");
                        zhongdianyyysIntent.putExtra("business_type_id", String.valueOf("1"));
                        context.startActivity(zhongdianyyysIntent);
                        break;
                    case "18": // 燕赵晚报
                        Intent newsIntent = new Intent(context, YanzhaoNewsActivity.class);
                        // Only the empty string triggers the default title; a null name passes
                        // this test and is put into the intent as null.
                        if (!"".equals(entity.getName())) {
                            newsIntent.putExtra("business_type", entity.getName());
                        } else {
                            newsIntent.putExtra("business_type", "燕赵晚报");
                        }
                        context.startActivity(newsIntent);
                        break;
                    case "19": // 商家报名
                        // Any exception from opening the page is printed and swallowed, so the tap
                        // ends with no screen and no message to the user.
                        try {
                            openWebPage(entity.getUrl(), entity.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "20": // 商家加盟
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        try {
                            // Unlike the other merchant entries, this one needs login and passes
                            // an empty title.
                            openWebPage(entity.getUrl(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "21": // 商家活动
                        try {
                            openWebPage(entity.getUrl(), entity.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "23": // 物业测评
                        // Code 1001 is stored before the login check, as in the bill and visitor
                        // cases.
                        statsManager.setJfBxType("1001");
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        // The result comes back later through ComplainResponseHandler, so nothing
                        // opens within this click.
                        checkOwnerStatus();
                        break;
                    case "24": // 包裹代收
                        if (LoginUtil.ensureLoggedIn(context)) {
                            return;
                        }

                        // Like bills and visitor access, parcels need both login and the owner
                        // check.
                        if (!LoginUtil.checkOwnerVerified(context, 2)) {
                            return;
                        }

                        Intent parcelCollection = new Intent(context, ExpressCollectionRecordActivity.class);
                        context.startActivity(parcelCollection);
                        break;
                    case "99": // 滴滴出行
                        // Either check passing lets the launch go ahead; when both fail, a toast
                        // shows the network_is_disabled string.
                        if (NetworkUtils.isNetworkAvailable(context) || NetworkUtils.isWifiConnected(context)) {
                            DiDiLauncher.launch(context);
                        } else {
                            ToastUtil.showToast(context, R.string.network_is_disabled, 1);
                        }

                        break;

                    // Catches every ID not listed, such as "8" or "9", and opens the item's URL
                    // with its name as title. It uses the same print-and-swallow handling as the
                    // merchant cases.
                    default:
                        try {
                            openWebPage(entity.getUrl(), entity.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

}
