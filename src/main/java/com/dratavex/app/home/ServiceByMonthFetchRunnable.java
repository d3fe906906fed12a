/*
 * Requests data for the operation named User_GetServiceByMonth and hands the answer to
 * WoDeShenQingActivity. run() fills a request with the user's uid, hid and org id and sends it to
 * the activity's SERVICE_URL. When a result comes back, its first entry goes as a string to the
 * activity's handler, where ServiceByMonthMessageCallback parses it under arg1 0.
 */
package com.dratavex.app.home;

import android.os.Message;

import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;

class ServiceByMonthFetchRunnable implements Runnable {
    final WoDeShenQingActivity activity;

    ServiceByMonthFetchRunnable(WoDeShenQingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            org.c.b.c soapclient = new org.c.b.c(WoDeShenQingActivity.SERVICE_URL);
            org.c.a.m soaprequest = new org.c.a.m("http://tempuri.org/", "GetService");
            soaprequest.c("p0", "User_GetServiceByMonth");
            soaprequest.c("p1", activity.userHelper.getUid());
            soaprequest.c("p2", activity.userHelper.getHid());
            // p3, p4, p6 and p7 always go out as empty strings. Only p0 to p2 and p5 carry values.
            soaprequest.c("p3", "");
            soaprequest.c("p4", "");
            soaprequest.c("p5", UserPreferences.getOrgId());
            soaprequest.c("p6", "");
            soaprequest.c("p7", "");
            LogUtils.log("WoDeShenQingActivity\u4E0A\u884CUID===>", (new StringBuilder()).append(activity.userHelper.getUid()).append("HID===>").append(activity.userHelper.getHid()).append("ORGID===>").append(UserPreferences.getOrgId()).toString());
            org.c.a.o soapenvelope = new org.c.a.o(110);
            soapenvelope.m = soaprequest;
            soapenvelope.D = true;
            // The action argument joins the same namespace and method name that built the request.
            soapclient.a((new StringBuilder()).append("http://tempuri.org/").append("GetService").toString(), soapenvelope);
            if (soapenvelope.b() != null)
            {
                String result = ((org.c.a.m)soapenvelope.l_2).b_(0).toString();
                LogUtils.log("wodeshenqingActivity\u7C7Bjosn\u8FD4\u56DE========", result);
                // arg1 0 selects the parsing branch of ServiceByMonthMessageCallback, and the raw
                // JSON string travels in obj.
                Message message = activity.handler.obtainMessage();
                message.arg1 = 0;
                message.obj = result;
                activity.handler.sendMessage(message);
            }
        }
        catch (Exception exception)
        {
            // After an exception nothing is posted, so the handler callback does not run for this
            // attempt.
            exception.printStackTrace();
        }
    }
}
