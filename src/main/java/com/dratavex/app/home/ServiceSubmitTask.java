/*
 * Background job that sends the request content as p7 under the User_ServiceSave operation, with
 * p1 to p6 empty, and reports the outcome through the activity's handler. When envelop.b() is
 * non-null, the b_(0) value of envelop.l_2 is parsed with Gson into FuWuShenQingEnd1Entity. The
 * job posts arg1 as 0 when the first result's info key is "_DONE", and as 1 otherwise. Any
 * exception also posts 1. ServiceSubmitResultCallback maps these two codes to the success and
 * failure paths.
 */
package com.dratavex.app.home;

import android.os.Message;

import com.dratavex.entity.FuWuShenQingEnd1Entity;
import com.dratavex.entity.FuWuShenQingEnd2Entity;
import com.dratavex.entity.FuWuShenQingEndEntity;
import com.dratavex.entity.LogUtil;
import com.dratavex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ServiceSubmitTask implements Runnable {

	ServiceSubmitTask(FuWuShenQingActivity activity,String content) {
		this.activity=activity;
		this.content=content;
	}

	final FuWuShenQingActivity activity;
	final String content;

	@Override
	public void run() {

		try {

			String NAMESPACE = "http://tempuri.org/";

			org.c.b.c client = new org.c.b.c(FuWuShenQingActivity.SERVICE_URL);

			org.c.a.m request = new org.c.a.m(NAMESPACE, "GetService"); // creating a request

			request.c("p0", "User_ServiceSave");
			request.c("p1", "");
			request.c("p2", "");
			request.c("p3", "");
			
			request.c("p4", "");
			request.c("p5", "");
			request.c("p6", "");
			request.c("p7", content);
			LogUtils.debug("FuWuShenQingActivity类报修内容提交=============>", content);
			org.c.a.o envelop = new org.c.a.o(110);
			envelop.m = request;
			envelop.D = true;
			client.a(NAMESPACE + "GetService", envelop);
			// When envelop.b() is null, no message is posted at all, so the screen stays open.
			if (envelop.b() != null) {
				String result = ((org.c.a.m) envelop.l_2).b_(0)
						.toString();
				LogUtil.d("RESPONSE", result);
				FuWuShenQingEnd1Entity ltee = new Gson().fromJson(
						(JsonObject) new JsonParser().parse(result),
						FuWuShenQingEnd1Entity.class);
				if (((FuWuShenQingEndEntity) ((FuWuShenQingEnd2Entity) ltee
						.getUser_ServiceSave().get(0))
						.getResult().get(0)).getInfoKey().equals("_DONE")) {

					Message message = activity.handler.obtainMessage();
					message.arg1 = 0;
					activity.handler.sendMessage(message);
				} else {
					Message message = activity.handler.obtainMessage();
					message.arg1 = 1;
					activity.handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = activity.handler.obtainMessage();
			message.arg1 = 1;
			activity.handler.sendMessage(message);
		}

	}
}
