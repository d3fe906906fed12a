/*
 * Completes a QQ login for the activity owned by QqLoginHandler: a loading dialog covers the
 * request, and on finish the dialog is dismissed and the temporary QQ avatar file deleted. The
 * reply is parsed twice, first with org.json to collect the user's community names, then with Gson
 * into a QQWeiXinLogEntity. Its member and estate fields are copied into userInfo and
 * userInfoStore, then push tags are refreshed, the home screen is opened and the login screen is
 * finished.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.QQWeiXinLogEntity;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QqLoginResponseHandler2 extends AsyncHttpResponseHandler {
	final QqLoginHandler owner;

	QqLoginResponseHandler2(QqLoginHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (null != owner.activity.loadingDialog) {
			owner.activity.loadingDialog.dismiss();
		}

		/* 删除临时文件 */
		if (null != owner.activity.qqAvatarFile) {
			// The avatar file is deleted after success and failure alike, since onFinish follows
			// both.
			owner.activity.qqAvatarFile.delete();
		}

	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		// 友盟统计代码
		UmengStatistics.recordEventWithLabel(owner.activity,
				"V45_login_qq_btn", "0");

		// The login event is recorded before any parsing, so it counts every successful HTTP
		// reply, whatever its status.
		JSONObject json;
		try {
			json = new JSONObject(content);
			String status1 = json.getString("status");
			if (status1.equals("0")) {
				String qu = json.getString("qu");

				JSONArray array = new JSONArray(qu);
				// Each name is prefixed with a comma, so names A and B give ",A,B", and an empty
				// qu array gives an empty string.
				String nameString = "";
				for (int i = 0; i < array.length(); i++) {
					nameString += ","
							+ array.getJSONObject(i).getString("name");
				}

				owner.activity.userInfo.setXiaoqu(nameString);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// This second pass runs even if the first one threw a JSONException, and it parses the
		// same content into the entity.
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = null;

		try {
			jsonObject = (JsonObject) parser.parse(content);
			QQWeiXinLogEntity entity = gson.fromJson(jsonObject,
					QQWeiXinLogEntity.class);
			if (entity.getStatus().equals("0")) {
				// Both estate and member are required; without either, the user gets a failure
				// toast and nothing is stored.
				if (entity.getEstate() != null && entity.getMember() != null) {

					/**
					 * 保存当前用户登陆信息
					 */
					owner.activity.userInfo.setWeiId(entity.getMember()
							.getWeiid());
					owner.activity.userInfo.setSnsId(entity.getMember()
							.getSnsid());
					// Integer.parseInt throws on a non-numeric id; the outer catch then drops the
					// exception, so the fields set so far stay stored and no toast is shown.
					owner.activity.userInfo.setMid(Integer
							.parseInt(entity.getMember().getId()));

					owner.activity.userInfo.setNickNameValue(entity
							.getMember().getNickname());
					owner.activity.userInfo.setMComFaceValue(entity
							.getMember().getM_comface());
					owner.activity.userInfo.setSComFace(entity
							.getMember().getS_comface());
					owner.activity.userInfo.setSex(entity.getMember()
							.getSex());

					owner.activity.userInfo.setDeviceId(entity
							.getMember().getPid());
					owner.activity.userInfo.setPhoneType(entity
							.getMember().getPhonetype());
					owner.activity.userInfo.setVersion(entity
							.getMember().getVersion());

					owner.activity.userInfo.setUserId(entity.getMember()
							.getUserid());

					owner.activity.userInfo.setEstateId(Integer
							.parseInt(entity.getEstate().getId()));
					owner.activity.userInfo.setEstateName(entity
							.getEstate().getName());

					owner.activity.defaultLogger.info("QQ登录,保存ename："
							+ entity.getEstate().getName());

					owner.activity.userInfo.setCity(entity.getEstate()
							.getCity());
					owner.activity.userInfo.setEstateLatitude(entity
							.getEstate().getLat());
					owner.activity.userInfo.setEstateLongitude(entity
							.getEstate().getLng());
					owner.activity.userInfo.setEstateTel(entity
							.getEstate().getTel());

                    // The password is stored, but only a masked line is logged.
                    owner.activity.userInfo.setPassword(entity.getMember().getPassword());
                    owner.activity.defaultLogger.info("------------qq登录密码：******");
                    owner.activity.userInfo.setTeamEstate(true);

                    // QQ登录保存登录帐号类型
					owner.activity.userInfo
							.setLoginType(UserPreferences.LoginType.QQ);
                    
                    owner.activity.userInfo.setIsShield(entity.getMember().getIsshield());
					owner.activity.userInfo
							.setCureId(entity.getMember().getCureid());
					owner.activity.userInfo.setIsJzy(entity.getEstate().getIs_jzy());
					owner.activity.userInfo.setOrgId(entity.getEstate().getOrgID());//保存团队id

					// 返回的用户信息
					owner.activity.userInfoStore.setUid(entity.getMember().getUid());
					owner.activity.userInfoStore.setEid(entity.getMember().getEid());
					owner.activity.userInfoStore.setHid(entity.getMember().getHid());
					
					//推送-绑定新的tag
					PushTagManager.getInstance(owner.activity).updateUserAliasAndTags();
					  
					// Navigation passes on the activity's fromMine flag; the toast and finish
					// follow, so the login screen closes once home is opened.
					owner.activity.navigateToHome(owner.activity.fromMine);

					ToastUtils.showToast(owner.activity, "登录成功");
					owner.activity.finish();

				} else {
					Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(owner.activity, "登录失败", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {

		}

	}
}
