/*
 * Runnable that fetches one month's bills for ZhangDanJiaoHuiInfoActivity. It sends a GetService
 * request with parameters p0 to p7 holding the method name, user id, Hid, the month extra twice
 * and the org id. It parses the returned text as JSON, reads the User_GetFeeByMonth array into
 * activity.entityList, and sends message 0 to the activity handler. BillInfoMessageHandler draws
 * the list from there.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.UserGetFeeByMonthEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** 根据月份获取账单 */
class FeeByMonthLoader implements Runnable {

    private final ZhangDanJiaoHuiInfoActivity activity;

    FeeByMonthLoader(ZhangDanJiaoHuiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            org.c.b.c client = new org.c.b.c(ZhangDanJiaoHuiInfoActivity.SERVICE_URL);

            org.c.a.m request = new org.c.a.m("http://tempuri.org/", "GetService");
            request.c("p0", "User_GetFeeByMonth");
            request.c("p1", activity.userManager.getUid());
            request.c("p2", activity.userManager.getHid());
            request.c("p3", activity.yearMonthExtra);
            // The same month value is sent as both p3 and p4, covering a single month.
            request.c("p4", activity.yearMonthExtra);
            request.c("p5", UserPreferences.getOrgId());
            request.c("p6", "");
            request.c("p7", "");
            org.c.a.o envelope = new org.c.a.o(110);
            envelope.m = request;
            envelope.D = true;

            client.a("http://tempuri.org/" + "GetService", envelope);
            // When b() returns null, no message is sent and entityList is left unchanged.
            if (envelope.b() != null) {
                String str = ((org.c.a.m) envelope.l_2).b_(0).toString();
                LogUtils.debug("json-----+++------str:", str);
                Gson gson = new Gson();
                @SuppressWarnings("deprecation")
                /**  我的收费信息 */
                JsonObject myresult = (JsonObject) new JsonParser().parse(str);
                // A reply without this array gives a null array to Gson below.
                JsonArray noticList = myresult.getAsJsonArray("User_GetFeeByMonth");
                activity.entityList = new ArrayList<UserGetFeeByMonthEntity>();
                // The TypeToken subclass keeps the generic element type, which a plain class
                // literal would lose.
                Type info = new FeeByMonthListType(this).getType();
                activity.entityList = gson.fromJson(noticList, info);
                /**  获取账单成功 */
                activity.handler.sendMessage(activity.handler.obtainMessage(0));
            }

        } catch (Exception e) {
            // Any failure is only printed, and then no message 0 is sent.
            e.printStackTrace();
        }
    }

}
