/*
 * Handles the reply to deleting an estate. The body is trimmed to where its JSON starts and parsed
 * into a bundle. ret 0 removes the item at pendingType from estateData and refreshes the adapter,
 * and every parsed reply shows the server's msg. An unparseable reply shows a fixed failure toast.
 * onFinish dismisses the loading dialog and ends any running refresh on every outcome.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.widget.Toast;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EstateDeleteResponseHandler extends AsyncHttpResponseHandler {
   final EstateAddActivity activity;

   EstateDeleteResponseHandler(EstateAddActivity activity) {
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

   }

   @Override
   public void onSuccess(String response) {
      super.onSuccess(response);
      Bundle result = JsonUtils.parseRetjson(JsonUtils2.trimToJsonStart(response));
      if(result != null) {
         int ret = result.getInt("ret");
         if(ret == 0) {
            // Removal goes by position, so the estate list must not be reloaded between the long
            // press and this reply.
            this.activity.estateData.getEstate().remove(this.activity.pendingType);
            this.activity.estateAdapter.notifyDataSetChanged();
            ToastUtils.showToast(this.activity, result.getString("msg"), Toast.LENGTH_SHORT);
         } else if(ret == 401) {
            ToastUtils.showToast(this.activity, result.getString("msg"), Toast.LENGTH_SHORT);
         } else {
            ToastUtils.showToast(this.activity, result.getString("msg"), Toast.LENGTH_SHORT);
         }
      } else {
         ToastUtils.showToast(this.activity, "删除失败", Toast.LENGTH_SHORT);
      }

   }
}
