/*
 * Handles the estate list reply. The trimmed JSON is parsed into estateData, which replaces the
 * previous value before any check. On status 0 a placeholder bundle with id -1 and type 0 is
 * appended as the add tile and the whole list goes to setupAdapter. Other statuses restore
 * activity.estateList as the estate list and toast the server message. onFinish stops the refresh
 * and hides the loading view.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EstateListResponseHandler2 extends AsyncHttpResponseHandler {

   final EstateAddActivity activity;

   EstateListResponseHandler2(EstateAddActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onFinish() {
      super.onFinish();
      if(this.activity.refreshGrid.isRefreshing()) {
         this.activity.refreshGrid.onRefreshComplete();
      }

      if(this.activity.loadingView.getVisibility() == View.VISIBLE) {
         this.activity.loadingView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      Logger2.debugLog("estatelist--->" + response);
      String json = JsonUtils2.trimToJsonStart(response);
      // A null parse leaves estateData null, which the click listener checks before indexing the
      // list.
      this.activity.estateData = JsonUtils.parseGetEstateListjson(json);
      if(this.activity.estateData != null) {
         if(this.activity.estateData.getStatus() == 0) {
            // trailing placeholder item used to add a new estate
            Bundle addItem = new Bundle();
            // Id -1 is what the click and long-click listeners recognise as the add tile, and type
            // 0 marks it non-cooperative.
            addItem.putInt("id", -1);
            addItem.putInt("type", 0);
            addItem.putString("name", "");
            addItem.putString("scomface",null);
            addItem.putString("mcomface", null);
            addItem.putInt("wdtotal", 0);
            this.activity.estateData.getEstate().add(addItem);
            this.activity.setupAdapter(this.activity.estateData.getEstate());
         } else {
            // Restoring estateList keeps getEstate() filled for the listeners and the delete
            // handler, which index it by position.
            this.activity.estateData.setEstate(this.activity.estateList);
            ToastUtils.showToast(this.activity, this.activity.estateData.getMsg(), Toast.LENGTH_SHORT);
         }
      } else {
         ToastUtils.showToast(this.activity, "获取数据失败", Toast.LENGTH_SHORT);
      }

   }
}
