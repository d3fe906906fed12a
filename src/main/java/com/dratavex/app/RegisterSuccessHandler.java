/*
 * Handles the response that carries login data after registration in Reg3Activity and saves it
 * into userSession. onStart shows a MessageDialog with the registration-success text, and onFinish
 * dismisses it. On status "0", onSuccess copies the "estate", "ncestate" and "member" blocks and
 * the "qu" area names into userSession and appHelper, then opens FrameActivity and finishes the
 * activity. Any other status shows the server's msg.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//注册成功之后保存登录数据
class RegisterSuccessHandler extends AsyncHttpResponseHandler{
	
	final Reg3Activity activity;
	
	RegisterSuccessHandler(Reg3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// promptDialog is rebuilt on each start, so onFinish dismisses the one made for this
		// request.
		activity.promptDialog = new MessageDialog(activity);
		activity.promptDialog.setTitle(R.string.title_tip);
		activity.promptDialog.setMessage(R.string.register_ok);
		// The positive button gets a RegisterDialogListener holding this handler, whose onClick
		// body is empty.
		activity.promptDialog.setPositiveButton(R.string.sure, new RegisterDialogListener(this));
		activity.promptDialog.getDialog().show();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.promptDialog.getDialog().dismiss();
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		// Gson reads the status and nested objects. The org.json parse below is used only to test
		// whether keys are absent or null.
		JsonObject jsonObj = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(jsonObj, MsgEntity.class);
		if (msgEntity.getStatus().equals("0")) {
			JSONTokener jsonTokener = new JSONTokener(content);
			JSONObject jsonObject = null;
			try {
				jsonObject = (JSONObject) jsonTokener.nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The "estate" block fills the full estate profile and sets estateAdd true. parseInt
			// requires its id to be an integer string.
			if (!jsonObject.isNull("estate")) {
				LogEstateEntity entity = gson.fromJson(
						jsonObj.getAsJsonObject("estate"),
						LogEstateEntity.class);

				activity.userSession.setOnSquare(entity.getOn_square());

				activity.userSession.setCompany(entity.getCompany());
				activity.userSession.setEstateId(Integer.parseInt(entity.getId()));
				activity.userSession.setEmComFace(entity.getM_comface());
				activity.userSession.setEsComFace(entity.getS_comface());
				activity.userSession.setRegCode(entity.getRegcode());
				activity.userSession.setEstateTel(entity.getTel());
				activity.userSession.setCity(entity.getCity());
				activity.userSession.setEstateName(entity.getName());
				activity.userSession.setEstateLongitude(entity.getLng());
				activity.userSession.setEstateLatitude(entity.getLat());
				activity.userSession.setEstateAdd(true);
				activity.userSession.setIsJzy(entity.getIs_jzy());
				activity.userSession.setOrgId(entity.getOrgID());
				activity.userSession.setEstateName(entity.getName());
			}

			// Applied after "estate", so when both are present "ncestate" overwrites city, estate
			// id, name and coordinates, and estateAdd ends false.
			if (!jsonObject.isNull("ncestate")) {
				LogEstateEntity entity = gson.fromJson(
						jsonObj.getAsJsonObject("ncestate"),
						LogEstateEntity.class);
				activity.userSession.setCity(entity.getCity());
				activity.userSession.setEstateId(Integer.parseInt(entity.getId()));
				activity.userSession.setEstateName(entity.getName());
				activity.userSession.setEstateLongitude(entity.getLng());
				activity.userSession.setEstateLatitude(entity.getLat());
				activity.userSession.setEstateAdd(false);
			}
			// Member data fills user identity and profile fields. appHelper receives uid and hid.
			if (!jsonObject.isNull("member")) {
				LogMemberEntity entity = gson.fromJson(
						jsonObj.getAsJsonObject("member"),
						LogMemberEntity.class);
				activity.userSession.setUserId(entity.getUserid());
				// The stored password is the encrypted current passwordEdit text, not a value from
				// the response.
				activity.userSession.setPassword(CryptoUtils.encrypt(activity.passwordEdit.getText().toString()));
				activity.userSession.setMid(Integer.parseInt(entity.getId()));
				activity.userSession.setNickNameValue(entity.getNickname());
				activity.userSession.setUserName(entity.getName());
				activity.userSession.setMComFace(entity.getM_comface());
				activity.userSession.setSComFace(entity.getS_comface());
				activity.userSession.setAddress(entity.getAddress());
				activity.userSession.setBalcony(entity.getBalcony());
				activity.userSession.setCureId(entity.getCureid());
				activity.userSession.setSex(entity.getSex());

				activity.appHelper.setUid(entity.getUid());
				activity.appHelper.setHid(entity.getHid());
				// A non-empty eid other than the literal "null" overrides the estate id set above.
				// For example, eid "7" leaves the estate id at 7.
				if (entity.getEid() != null
						&& !entity.getEid().equals("null")
						&& !entity.getEid().equals("")) {
					activity.logger.info("save eid:" + entity.getEid());
					activity.userSession.setEstateId(Integer.valueOf(entity.getEid())
							.intValue());
				}
				if (entity.getSnsid() != null
						&& !entity.getSnsid().equals("null")
						&& !entity.getSnsid().equals("")) {
					activity.logger.info("save snsid:" + entity.getSnsid());
					activity.userSession.setSnsId(entity.getSnsid());
				}
			}

			// Each area name is followed by a comma, so areas A and B give "A,B,", and a missing
			// or empty "qu" gives "".
			JsonArray areaArray = jsonObj.getAsJsonArray("qu");
			StringBuilder builder = new StringBuilder();
			if (areaArray != null && areaArray.size() != 0) {
				for (int i = 0; i < areaArray.size(); i++) {
					LogAreaEntity entity = gson.fromJson(areaArray.get(i),
							LogAreaEntity.class);
					builder.append(entity.getName()).append(",");
				}
			}
			// An empty builder yields "", so both branches store the builder's text in effect.
			if(builder.toString() != null && !builder.toString().equals("")){
				activity.userSession.setAreaNames(builder.toString());
			}else{
				activity.userSession.setAreaNames("");
			}
			// Unlike OldLoginHandler, ActivityStack.finishAll is not called; only this activity is
			// finished after FrameActivity starts with CLEAR_TOP.
			Intent intent = new Intent(activity, FrameActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			// The client id is synced only when userSession holds a non-empty value, after
			// finish() has been requested.
			if (activity.userSession.getClientId() != null
					&& !activity.userSession.getClientId().equals("")) {
				activity.syncClientId(activity.userSession.getClientId());
			}
		} else {
			// A status other than "0" shows the server's msg as a short toast and leaves
			// userSession unchanged.
			Toast.makeText(activity, msgEntity.getMsg(), Toast.LENGTH_SHORT)
					.show();
		}
	};
}
