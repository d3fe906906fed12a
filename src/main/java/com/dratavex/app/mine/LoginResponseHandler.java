/*
 * Handles the login request's reply. On status "0" it copies the estate, non-partner estate,
 * member and area data into the activity's user info store, then opens home and closes the screen.
 * Any other status shows the server's message. The loading dialog is shown on start and dismissed
 * on finish, and push tags are refreshed after either outcome of a parsed reply.
 */
package com.dratavex.app.mine;

import android.widget.Toast;

import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.PushTagManager;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginResponseHandler extends AsyncHttpResponseHandler {
	final AddPayPasswordActivity activity;
	/**
	 * Kept so the value typed on this screen can be stored, through CryptoUtils.encrypt, as the
	 * user's password once the member block arrives.
	 */
	final String payPassword;
	LoginResponseHandler(AddPayPasswordActivity addPayPasswordActivity, String payPassword) {
		this.activity=addPayPasswordActivity;
		this.payPassword=payPassword;
	}
	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}
	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
	/**
	 * 收到登录服务器的返回结果，快去N多地方保存登录相关信息。
	 */
	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		MessageResponseEntity tempResponse = MessageResponseEntity.getInstance(result);
		// A null parse result ends here with a failure toast, so the statistics event below is
		// recorded only for parsed replies.
		if (tempResponse == null) {
			ToastUtils.showToast(activity, "登录失败");
			return;
		}
		com.dratavex.utils.LogUtils.debug("-----登录返回json-----", result);
		UmengStatistics.recordEventWithLabel(activity, "V45_login_btn", "0");
		try {
			Gson gson = new Gson();
			JsonParser jsonParser = new JsonParser();
			// The same text is parsed twice. Gson supplies the typed blocks, and org.json answers
			// the isNull checks below.
			JsonObject json = (JsonObject) jsonParser.parse(result);
			MsgEntity meg = gson.fromJson(json, MsgEntity.class);
			if (meg.getStatus().equals("0")) {
				JSONObject jsonObject = (JSONObject) new JSONTokener(result)
						.nextValue();
				// The estate block marks a partner estate: the team flag becomes true, and the
				// estate name is also written as the user name.
				if (jsonObject != null && !jsonObject.isNull("estate")) {
					LogEstateEntity estate = gson.fromJson(
							json.getAsJsonObject("estate"),
							LogEstateEntity.class);
					com.dratavex.utils.Logger2.debugLog(estate.toString());
					activity.userInfo.setOnSquare(estate.getOn_square());
					activity.userInfo.setCompany(estate.getCompany());
					activity.userInfo.setEstateId(Integer.parseInt(estate.getId()));
					activity.defaultLogger.info((Object) ("小区id："+Integer.parseInt(estate.getId())));
					activity.userInfo.setEmComFace(estate.getM_comface());
					activity.userInfo.setEsComFace(estate.getS_comface());
					activity.userInfo.setRegCode(estate.getRegcode());
					activity.userInfo.setEstateTel(estate.getTel());
					activity.userInfo.setCity(estate.getCity());
					activity.userInfo.setEstateName(estate.getName());
					activity.userInfo.setEstateLongitude(estate.getLng());
					activity.userInfo.setEstateLatitude(estate.getLat());
					activity.userInfo.setTeamEstate(true);
					activity.defaultLogger.info((Object) "所在的小区是合作小区");
					activity.userInfo.setIsJzy(estate.getIs_jzy());
					activity.userInfo.setOrgId(estate.getOrgID());
					activity.userInfo.setUserName(estate.getName());
				}
				// Read after the estate block, so when both are present the non-partner block's
				// city, id, name and coordinates win and the team flag ends false.
				if (!jsonObject.isNull("ncestate")) {
					LogEstateEntity estate = gson.fromJson(
							json.getAsJsonObject("ncestate"),
							LogEstateEntity.class);
					activity.userInfo.setCity(estate.getCity());
					activity.userInfo.setEstateId(Integer.parseInt(estate.getId()));
					activity.userInfo.setEstateName(estate.getName());
					activity.userInfo.setEstateLongitude(estate.getLng());
					activity.userInfo.setEstateLatitude(estate.getLat());
					activity.userInfo.setTeamEstate(false);
					com.dratavex.utils.Logger2.debugLog("所在的小区是非合作小区");
				}
				// Member is read last, so its cure id overrides the estate id set by either block
				// above. For example, estate id 12 and cure id 34 leave 34.
				if (!jsonObject.isNull("member")) {
					LogMemberEntity member = gson.fromJson(
							json.getAsJsonObject("member"),
							LogMemberEntity.class);
					com.dratavex.utils.Logger2.debugLog(member.toString());
					activity.userInfo.setUserId(member.getUserid());
					activity.userInfo.setPassword(com.dratavex.utils.CryptoUtils
							.encrypt(payPassword));
					activity.userInfo.setSnsId(member.getSnsid());
					com.dratavex.utils.Logger2.debugLog("邻里号："
							+ member.getSnsid());
					activity.userInfo.setMid(Integer.parseInt(member.getId()));
					com.dratavex.utils.Logger2.debugLog("用户id："
							+ Integer.parseInt(member.getId()));
					activity.userInfo.setNickNameValue(member.getNickname());
					activity.userInfo.setSurName(member.getName());
					activity.userInfo.setMComFaceValue(member.getM_comface());
					activity.userInfo.setSComFace(member.getS_comface());
					activity.userInfo.setHomeAddress(member.getAddress());
					activity.userInfo.setBalcony(member.getBalcony());
					activity.userInfo.setCureId(member.getCureid());
					activity.userInfo.setSex(member.getSex());
					activity.userInfo.setIsShield(member.getIsshield());
					// Uid and hid go to the separate preference helper rather than the user info
					// store.
					activity.preferenceHelper.setUid(member.getUid());
					activity.preferenceHelper.setHid(member.getHid());
					activity.userInfo.setEstateId(Integer.valueOf(member.getCureid()));
				}
				// Each area name is followed by a comma, so areas A and B give "A,B," with a
				// trailing comma. A missing or empty array gives an empty string.
				JsonArray arr = json.getAsJsonArray("qu");
				StringBuilder builder = new StringBuilder();
				if (arr != null && arr.size() != 0) {
					for (int i = 0; i < arr.size(); i++) {
						LogAreaEntity temp = gson.fromJson(arr.get(i),
								LogAreaEntity.class);
						builder.append(temp.getName()).append(",");
					}
				}
				com.dratavex.utils.Logger2.debugLog(builder.toString());
				if (builder.toString() == null
						|| builder.toString().equals("")) {
					activity.userInfo.setXiaoqu("");
				} else {
					activity.userInfo.setXiaoqu(builder.toString());
				}

				// The login type is set only after every block has been stored, just before home
				// opens.
				activity.userInfo.setLoginType(UserPreferences.LoginType.LOCAL);
				activity.goToHome();
				activity.finish();

			} else {
				Toast.makeText(activity, meg.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}
			/**
			 * 标签更新
			 */
			PushTagManager.getInstance(activity).updateUserAliasAndTags();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
