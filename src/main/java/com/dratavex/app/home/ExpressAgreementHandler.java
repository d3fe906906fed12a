/*
 * Loads the express collection agreement into ExpressCollectionRecordActivity. The loading dialog
 * shows when the request starts, and Gson parses the reply into activity.agreement. On status
 * "200" with a non-empty expir, the form gets the day count, the balcony and the name, falling
 * back to the user's nickname. Any other status toasts the message. On finish, a
 * ProgressDismissTask thread closes the dialog.
 */
package com.dratavex.app.home;

import com.dratavex.entity.ExpressAgreementEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ExpressAgreementHandler extends AsyncHttpResponseHandler {

	ExpressAgreementHandler(ExpressCollectionRecordActivity activity,UserPreferences userInfo) {
		this.activity=activity;
		this.userInfo=userInfo;
	}

	final UserPreferences userInfo;
	final ExpressCollectionRecordActivity activity;

	@Override
	public void onStart() {
		super.onStart();
		if(activity.loadingDialog!=null)
		activity.loadingDialog.show();

	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);			
		Gson gson = new Gson();
		JsonParser parse = new JsonParser();
		try {
		// The cast throws if the reply is not a JSON object, and the getters throw on missing
		// parts. The catch turns any such exception into a "no data" toast.
		JsonObject json = (JsonObject) parse.parse(content);
		activity.agreement = gson.fromJson(json,
				ExpressAgreementEntity.class);
		if(activity.agreement.getStatus().equals("200")){
			if(activity.agreement.getData().getExpir()!=null&&!"".equals(activity.agreement.getData().getExpir())){
				String infoStr = activity.agreement.getData().getExpir();
				// For example, an expir of "7" is shown as "7天".
				activity.expressDataView.setText(infoStr + "天");
				if(!"".equals(activity.agreement.getData().getBalcony()))
				activity.balconyInput.setText(activity.agreement.getData().getBalcony());
				if(!"".equals(activity.agreement.getData().getName())){
					activity.nameInput.setText(activity.agreement.getData().getName());
				}
				else{
					activity.nameInput.setText(userInfo.getNickName());
				}
			
			}
			
		}else{
			ToastUtils.showToast(activity.getApplicationContext(), activity.agreement.getMsg());
		}
		
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(activity.getApplicationContext(), "暂无数据");
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		new Thread(new ProgressDismissTask(this)).start();
	}

}
