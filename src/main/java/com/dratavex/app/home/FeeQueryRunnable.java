/*
 * Fetches one month's fee records for ZhangDanJiaoHuiActivity on a worker thread and hands the
 * result to the UI side. run sends the user's uid and hid, the org id and the activity's
 * year-month to the service. It parses the User_GetFee array of the returned JSON into
 * activity.feeList, then sends message 0 through activity.handler. Any exception along the way,
 * including a parse or cast failure, posts an error toast through the same handler instead.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.ListEntry;
import com.dratavex.app.home.entity.UserGetFeeEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询费用线程类
 * 
 */
class FeeQueryRunnable implements Runnable {
	final ZhangDanJiaoHuiActivity activity;

	FeeQueryRunnable(ZhangDanJiaoHuiActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on a worker thread. The toast in the catch block is posted to activity.handler.
	 */
	@Override
	public void run() {
		try {
			String path = ZhangDanJiaoHuiActivity.SERVICE_URL;
			org.c.b.c client = new org.c.b.c(path);
			org.c.a.m request = new org.c.a.m("http://tempuri.org/",
					"GetService");
			// p0 names the query, and the reply's array is read back under the same User_GetFee
			// key.
			request.c("p0", "User_GetFee");
			request.c("p1", activity.userManager.getUid());
			request.c("p2", activity.userManager
					.getHid());
			request.c("p5", activity.configManager.getOrgId());
			// p3 and p4 receive the same joined value. For example, yearString "Y" and paddedMonth
			// "03" give "Y-03".
			request.c("p3", activity.yearString + "-" + activity.paddedMonth);
			request.c("p4", activity.yearString + "-" + activity.paddedMonth);
			request.c("p6", "");
			request.c("p7", "");
			LogUtils
					.debug("缴费上行uid===》", activity.userManager
							.getUid()
							+ "--------------"
							+"缴费上行hid===》"
							+ activity.userManager
									.getHid()
							+ "------------------"+"缴费上行orgid===》"
							+ activity.configManager
									.getOrgId());

			org.c.a.o envelope = new org.c.a.o(110);
			envelope.m = request;
			envelope.D = true;

			client.a("http://tempuri.org/" + "GetService", envelope);
			// The reply is parsed only when the call yields a non-null result; otherwise run ends
			// with neither a message nor a toast.
			if (envelope.b() != null) {
				org.c.a.m result = (org.c.a.m) envelope.l_2;
				// 得到 webService 返回的数据
				String str = result.b_(0).toString();
				LogUtils.debug("json-----------------str:", str);
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				// The cast requires the top-level JSON to be an object. An array or a primitive
				// throws ClassCastException, which the catch turns into the toast.
				JsonObject element = (JsonObject) parser.parse(str);
				JsonArray jsonArray = element.getAsJsonArray("User_GetFee");
				activity.feeList = new ArrayList<UserGetFeeEntity>();
				Type listType = new FeeListTypeToken(this).getType();
				activity.feeList = (List) gson.fromJson(jsonArray, listType);
				// Logging reads the first entry only when there is one, so an empty month still
				// sends message 0.
				if (((UserGetFeeEntity) activity.feeList.get(0)).getList().size() > 0)
					LogUtils.debug("json-----------------info:",
							((ListEntry) ((UserGetFeeEntity) activity.feeList.get(0)).getList().get(0)).getInfo());
				// Message 0 is sent only after feeList is assigned, so its receiver reads the new
				// list. An empty User_GetFee array makes get(0) throw first, so the toast is shown
				// and no message is sent.
				activity.handler.sendMessage(activity.handler.obtainMessage(0));
			}
		} catch (Exception e) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(activity, R.string.getdata_exception);
				}
			});
		}
	}
}
