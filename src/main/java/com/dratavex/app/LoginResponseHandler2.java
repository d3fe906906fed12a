/*
 * Handles the login reply on the estate screen. On status "0" it first resets stored user data and
 * marks the login state. It then starts LoginSyncThread and copies estate, non-cooperative estate,
 * member and area data into userPreferences and localDataManager. Finally it updates push alias
 * and tags, opens FrameActivity and finishes this screen. Any other status shows the server
 * message. onFinish dismisses the loading dialog, ends a running refresh and hides the loading
 * view.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.LogAreaEntity;
import com.dratavex.entity.LogEstateEntity;
import com.dratavex.entity.LogMemberEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.PushTagManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginResponseHandler2 extends AsyncHttpResponseHandler {
   final EstateAddActivity activity;

   LoginResponseHandler2(EstateAddActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      super.onFinish();
      if(this.activity.loadingDialog != null) {
         this.activity.loadingDialog.dismiss();
      }

      if(this.activity.refreshGrid.isRefreshing()) {
         this.activity.refreshGrid.onRefreshComplete();
      }

      if(this.activity.loadingView.getVisibility() == View.VISIBLE) {
         this.activity.loadingView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      Logger2.debugLog("登录成功返回信息：" + response);
      Gson gson = new Gson();
      JsonParser parser = new JsonParser();
      // The body is parsed twice: Gson's tree feeds the entity mapping, and the org.json object
      // below is used only for the isNull checks. Malformed input makes JsonParser throw
      // JsonSyntaxException, which is not caught here.
      JsonObject root = (JsonObject)parser.parse(response);
      MsgEntity msg = (MsgEntity)gson.fromJson(root, MsgEntity.class);
      if(msg.getStatus().equals("0")) {
         this.activity.userPreferences.resetKeepingDisplayInfo();
         this.activity.userPreferences.setLoginState(1);
         // LoginSyncThread calls DBOpenHelper.changeEstateTable on a separate thread, concurrently
         // with the preference writes that follow.
         this.activity.userPreferences.setLoginState(1);
         (new LoginSyncThread(this)).start();
         JSONTokener tokener = new JSONTokener(response);

         JSONObject rootObject;
         try {
            rootObject = (JSONObject)tokener.nextValue();
         } catch (JSONException e) {
            e.printStackTrace();
            rootObject = null;
         }

         LogEstateEntity estate;
         // An estate object sets the full cooperative-estate profile and sets teamEstate to true.
         if(!rootObject.isNull("estate")) {
            estate = (LogEstateEntity)gson.fromJson(root.getAsJsonObject("estate"), LogEstateEntity.class);
            Logger2.debugLog(estate.toString());
            this.activity.userPreferences.setOnSquare(estate.getOn_square());
            this.activity.userPreferences.setCompany(estate.getCompany());
            // Integer.parseInt throws NumberFormatException if the id is not a plain decimal
            // string.
            this.activity.userPreferences.setEstateId(Integer.parseInt(estate.getId()));
            Logger2.debugLog("小区id：" + Integer.parseInt(estate.getId()));
            this.activity.userPreferences.setEmComFace(estate.getM_comface());
            this.activity.userPreferences.setEsComFace(estate.getS_comface());
            this.activity.userPreferences.setRegCode(estate.getRegcode());
            this.activity.userPreferences.setEstateTel(estate.getTel());
            this.activity.userPreferences.setCity(estate.getCity());
            this.activity.userPreferences.setEstateName(estate.getName());
            this.activity.userPreferences.setEstateLongitude(estate.getLng());
            this.activity.userPreferences.setEstateLatitude(estate.getLat());
            this.activity.userPreferences.setTeamEstate(true);
            this.activity.logger.info("所在的小区是合作小区");
            this.activity.userPreferences.setIsJzy(estate.getIs_jzy());
            this.activity.userPreferences.setOrgId(estate.getOrgID());
            this.activity.userPreferences.setEstateName(estate.getName());
         }

         // This block runs after the estate block, so when both are present its id, name, city and
         // coordinates overwrite those from estate, and teamEstate ends up false.
         if(!rootObject.isNull("ncestate")) {
            estate = (LogEstateEntity)gson.fromJson(root.getAsJsonObject("ncestate"), LogEstateEntity.class);
            this.activity.userPreferences.setCity(estate.getCity());
            this.activity.userPreferences.setEstateId(Integer.parseInt(estate.getId()));
            this.activity.userPreferences.setEstateName(estate.getName());
            this.activity.userPreferences.setEstateLongitude(estate.getLng());
            this.activity.userPreferences.setEstateLatitude(estate.getLat());
            this.activity.userPreferences.setTeamEstate(false);
            Logger2.debugLog("非合作小区");
         }

         // The member block runs last, and it also sets the estate id.
         if(!rootObject.isNull("member")) {
            LogMemberEntity member = (LogMemberEntity)gson.fromJson(root.getAsJsonObject("member"), LogMemberEntity.class);
            Logger2.debugLog(member.toString());
            this.activity.userPreferences.setUserId(member.getUserid());
            // The stored password comes from the activity's field, not from the reply.
            this.activity.userPreferences.setPassword(this.activity.password);
            this.activity.userPreferences.setSnsId(member.getSnsid());
            Logger2.debugLog("邻里号：" + member.getSnsid());
            this.activity.userPreferences.setMid(Integer.parseInt(member.getId()));
            Logger2.debugLog("用户id：" + Integer.parseInt(member.getId()));
            this.activity.userPreferences.setNickNameValue(member.getNickname());
            this.activity.userPreferences.setUserName(member.getName());
            this.activity.userPreferences.setMComFace(member.getM_comface());
            this.activity.userPreferences.setSComFace(member.getS_comface());
            this.activity.userPreferences.setAddress(member.getAddress());
            this.activity.userPreferences.setBalcony(member.getBalcony());
            this.activity.userPreferences.setCureId(member.getCureid());
            this.activity.userPreferences.setSex(member.getSex());
            this.activity.userPreferences.setIsShield(member.getIsshield());
            this.activity.localDataManager.setUid(member.getUid());
            this.activity.localDataManager.setHid(member.getHid());
            // Setting the estate id from cureid runs last, so this value wins over both estate
            // blocks. For example, estate id 12 with member cureid 15 stores 15.
            this.activity.userPreferences.setEstateId(Integer.valueOf(member.getCureid()).intValue());
         }

         // Each area name is followed by a comma, so areas A and B give "A,B,". A missing or empty
         // qu array stores an empty string.
         JsonArray areas = root.getAsJsonArray("qu");
         StringBuilder areaNames = new StringBuilder();
         if(areas != null && areas.size() != 0) {
            for(int i = 0; i < areas.size(); ++i) {
               LogAreaEntity area = (LogAreaEntity)gson.fromJson(areas.get(i), LogAreaEntity.class);
               areaNames.append(area.getName()).append(",");
            }
         }

         Logger2.debugLog(areaNames.toString());
         if(areaNames.toString() != null && !areaNames.toString().equals("")) {
            this.activity.userPreferences.setAreaNames(areaNames.toString());
         } else {
            this.activity.userPreferences.setAreaNames("");
         }

         // Push tags are updated only after every preference is written. The logged-in flag is set
         // just before FrameActivity starts and this activity finishes.
         PushTagManager.getInstance(this.activity).updateUserAliasAndTags();
         Intent intent = new Intent(this.activity, FrameActivity.class);
         this.activity.userPreferences.setLoggedIn(true);
         this.activity.startActivity(intent);
         this.activity.finish();
      } else {
         Toast.makeText(this.activity, msg.getMsg(), Toast.LENGTH_SHORT).show();
      }

   }
}
