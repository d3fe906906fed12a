/*
 * Sends a complaint text to a SOAP service and reports the outcome to WuyeComplainActivity's
 * handler with arg1 = 0 for success or 1 for failure. run() makes the network call on whatever
 * thread runs it. It builds a GetService request in which p0 names User_ServiceSave and p7 carries
 * the text, then parses the JSON string in the reply. Success requires the first Result of the
 * first User_ServiceSave entry to have infoKey "_DONE".
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.entity.FuWuShenQingEnd1Entity;
import com.dratavex.entity.FuWuShenQingEnd2Entity;
import com.dratavex.entity.FuWuShenQingEndEntity;
import com.dratavex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * WuyeComplainActivity的私有类
 *
 */
class WuyeComplainSubmitTask implements Runnable {
	final WuyeComplainActivity activity;
	final String complaintContent;

	WuyeComplainSubmitTask(WuyeComplainActivity activity, String complaintContent) {
		this.activity = activity;
		this.complaintContent = complaintContent;
	}

	@Override
	public void run() {
		try {
			// 1.创建传输对象
			org.c.b.c soapclient = new org.c.b.c(WuyeComplainActivity.SERVICE_URL);
			// 2.生成请求参数
			org.c.a.m soapRequest = new org.c.a.m("http://tempuri.org/", "GetService");
			soapRequest.c("p0", "User_ServiceSave");

			// p1 through p6 are sent as empty strings; only p0 and p7 carry data.
			soapRequest.c("p1", "");
			soapRequest.c("p2", "");
			soapRequest.c("p3", "");
			soapRequest.c("p4", "");
			soapRequest.c("p5", "");
			soapRequest.c("p6", "");

			soapRequest.c("p7", complaintContent);

			LogUtils.log("FuWuShenQingActivity类报修内容提交=============>", complaintContent);

			// 3.创建SoapEnvelope (110 = SOAP 1.1)
			org.c.a.o soapEnvelope = new org.c.a.o(110);
			// 4.填充请求
			soapEnvelope.m = soapRequest;
			soapEnvelope.D = true;
			// 5.调用call
			soapclient.a("http://tempuri.org/" + "GetService", soapEnvelope);
			// When soapEnvelope.b() returns null no message is posted, so the screen shows neither
			// the success nor the failure toast.
			if (soapEnvelope.b() != null) {

				org.c.a.m result = (org.c.a.m) soapEnvelope.l_2;

				// The value at index 0 of the reply object is converted to a string and parsed as
				// the JSON result.
				Object retObj = result.b_(0);

				String json = retObj.toString();

				Gson gson = new Gson();
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = (JsonObject) jsonParser.parse(json);
				FuWuShenQingEnd1Entity fuWuShenQingEnd1Entity = gson.fromJson(jsonObject, FuWuShenQingEnd1Entity.class);

				// Empty lists here throw IndexOutOfBoundsException, and a null infoKey throws
				// below; both end in the catch and are reported as failure.
				FuWuShenQingEnd2Entity fuWuShenQingEnd2Entity = fuWuShenQingEnd1Entity.getUser_ServiceSave().get(0);

				FuWuShenQingEndEntity fuWuShenQingEndEntity = fuWuShenQingEnd2Entity.getResult().get(0);
				String infoKey = fuWuShenQingEndEntity.getInfoKey();

				if (infoKey.equals("_DONE")) {
					Message msg = activity.handler.obtainMessage();
					msg.arg1 = 0;
					activity.handler.sendMessage(msg);
				} else {
					// 提交失败
					Message msg = activity.handler.obtainMessage();
					msg.arg1 = 1;
					activity.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Any exception, whether from the network call or from parsing, is reported as arg1 =
			// 1, so the screen shows the failure toast.
			e.printStackTrace();
			// 提交失败
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
