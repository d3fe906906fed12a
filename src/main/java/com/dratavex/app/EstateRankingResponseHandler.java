/*
 * Fills EstateRankingActivity from one ranking reply. On status "0" it shows the user's estate
 * name, score and rank. It then decodes the estaterank and memberrank arrays with Gson and passes
 * each list to its display method only when it has at least three entries. A missing key or
 * malformed JSON throws JSONException, which is printed and stops any further filling. onFinish
 * hides the loading view and dismisses the loading dialog on every outcome.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EstateRankingResponseHandler extends AsyncHttpResponseHandler {

   final EstateRankingActivity activity;

   EstateRankingResponseHandler(EstateRankingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      this.activity.logger.info("获取小区信息:" + response);

      try {
         JSONObject result = new JSONObject(response);

         if(result.getString("status").equals("0")) {
            String myEstateJson = result.getString("myestate");
            // myestate is read as a string and parsed again into its own object before its score
            // and rank are read.
            JSONObject myEstate = new JSONObject(myEstateJson);
            this.activity.myEstateName.setText(this.activity.userPreferences.getEstateName());
            this.activity.myEstateScore.setText(myEstate.getString("score"));
            String rank = myEstate.getString("rank");
            // A numeric rank fills the congratulation and at_level templates, so rank "5" puts 5
            // in both. A non-numeric rank is shown as-is with the out_of_hundred text, and the
            // message line is hidden.
            if(CommonUtils.isNumeric(rank)) {
               this.activity.congratulationText.setText(String.format(this.activity.getResources().getString(R.string.congratulation), new Object[]{rank}));

               String rankText = String.format(this.activity.getResources().getString(R.string.at_level), new Object[]{rank});
               if(rankText != null) {
                  this.activity.myEstateRank.setText(rankText);
               }

               this.activity.msgText.setText(R.string.congratulation_you);
            } else {
               this.activity.congratulationText.setText(String.format(this.activity.getResources().getString(R.string.out_of_hundred), new Object[]{rank}));
               this.activity.myEstateRank.setText(rank);
               this.activity.msgText.setVisibility(View.GONE);
            }

            String estateRankJson = result.getString("estaterank");
            Gson gson = new Gson();
            // The TypeToken subclasses carry the full ArrayList element type, which Gson needs
            // because generic type arguments are erased at runtime.
            List estateRanks = (List)gson.fromJson(estateRankJson, (new RankingEstateTypeToken(this)).getType());
            this.activity.logger.info("热门小区列表size：" + (estateRanks == null ? 0 : estateRanks.size()));
            // Lists with fewer than three entries are only logged and are not passed on for
            // display.
            if(estateRanks != null && estateRanks.size() >= 3) {
               this.activity.showNationRanking(estateRanks);
            }

            String memberRankJson = result.getString("memberrank");
            List userRanks = (List)gson.fromJson(memberRankJson, (new RankingUserTypeToken(this)).getType());
            this.activity.logger.info("活跃用户列表size：" + (userRanks == null ? 0 : userRanks.size()));
            if(userRanks != null && userRanks.size() >= 3) {
               this.activity.showDarenRanking(userRanks);
            }
         } else {
            this.activity.logger.info(result.getString("msg"));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onFinish() {
      super.onFinish();
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.loadingDialog.dismiss();
   }

   @Override
   public void onFailure(Throwable error, String content) {
      super.onFailure(error, content);
      ToastUtils.showToast(this.activity, R.string.get_data_failure);
   }
}
