/*
 * Background job that sends the operation name User_GetServiceDetail as p0 and activity.recordId
 * as p1 to SERVICE_URL under the GetService action, with p2 to p7 empty. When envelop.b() is
 * non-null, the b_(0) value of envelop.l_2 is turned into a string and posted to the activity's
 * handler with arg1 set to 0. Exceptions are only printed, so nothing is posted on failure.
 */
package com.dratavex.app.home;

import android.os.Message;

import com.dratavex.entity.LogUtil;

class ServiceDetailTask implements Runnable {
	ServiceDetailTask(FuWuShenQingInfoActivity activity) {
		this.activity=activity;
	}

	final FuWuShenQingInfoActivity activity;

	@Override
	public void run() {
		try {

			String NAMESPACE = "http://tempuri.org/";
			LogUtil.d("ID", activity.recordId);
			org.c.b.c client = new org.c.b.c(FuWuShenQingInfoActivity.SERVICE_URL);

			org.c.a.m request = new org.c.a.m(NAMESPACE, "GetService"); // creating a request

			request.c("p0", "User_GetServiceDetail");
			request.c("p1", activity.recordId);
			request.c("p2", "");
			request.c("p3", "");
			request.c("p4", "");
			request.c("p5", "");
			request.c("p6", "");
			request.c("p7", "");

			org.c.a.o envelop = new org.c.a.o(110);
			envelop.m = request;
			envelop.D = true;
			client.a(NAMESPACE + "GetService", envelop);
			if (envelop.b() != null) {
				String result = ((org.c.a.m) envelop.l_2)
						.b_(0).toString();
				LogUtil.d("dsakjd", result);
				Message message = activity.handler.obtainMessage();
				message.arg1 = 0;
				message.obj = result;
				activity.handler.sendMessage(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
