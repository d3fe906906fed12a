/*
 * Handles long presses in the estate grid. The add placeholder (id -1) is ignored, and the estate
 * the user is currently in cannot be unbound, which is reported with a toast. Any other item
 * stores its position in pendingType and opens the delete dialog.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;

class EstateAddItemLongClickListener implements AdapterView.OnItemLongClickListener {
   final EstateAddActivity activity;

   EstateAddItemLongClickListener(EstateAddActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      Logger2.debugLog("id=" + id);
      boolean cooperative;
      if(((Bundle)this.activity.estateData.getEstate().get(position)).getInt("type") == 0) {
         cooperative = false;
      } else {
         cooperative = true;
      }

      if(id != -1L) {
         if(id == this.activity.userPreferences.getEstateId() && cooperative == this.activity.userPreferences.isTeamEstate()) {
            ToastUtils.showToast(this.activity, "不能解除当前小区", Toast.LENGTH_LONG);
         } else {
            // pendingType holds the grid position, which EstateDeleteResponseHandler later removes
            // from estateData on a successful delete.
            this.activity.pendingType = position;
            this.activity.showDeleteDialog(position);
         }
      }

      return true;
   }
}
