/*
 * Handles taps in EstateAddActivity's estate grid. It reads the tapped item's type from estateData
 * and treats any non-zero type as a cooperative estate. Adapter id -1 opens city choice, a match
 * with the stored estate shows an "already here" toast, and anything else goes to sendLog with the
 * id and type. Nothing happens while estateData or its estate list is null.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;

class EstateAddItemClickListener implements AdapterView.OnItemClickListener {
   final EstateAddActivity activity;

   EstateAddItemClickListener(EstateAddActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.activity.estateData != null && this.activity.estateData.getEstate() != null) {
         int type = ((Bundle)this.activity.estateData.getEstate().get(position)).getInt("type");
         boolean cooperative;
         if(type == 0) {
            cooperative = false;
         } else {
            cooperative = true;
         }

         Logger2.debugLog(position + "  " + type + "  " + cooperative + "  " + id + "  " + this.activity.userPreferences.getEstateId() + "  " + this.activity.userPreferences.isTeamEstate());
         // The placeholder tile appended by EstateListResponseHandler2 carries id -1 in its
         // bundle, and an adapter id of -1 opens city choice.
         if(id == -1L) {
            this.activity.openCityChoice();
         } else if(id == this.activity.userPreferences.getEstateId() && cooperative == this.activity.userPreferences.isTeamEstate()) {
            // A match needs both the id and the cooperative flag to agree with the stored
            // preferences. For example, tapping id 12 with type 1 while the stored estate is a
            // non-team estate 12 still switches.
            Logger2.debugLog("在当前小区");
            ToastUtils.showToast(this.activity, "您已经在" + this.activity.userPreferences.getEstateName() + "了", Toast.LENGTH_LONG);
         } else {
            Logger2.debugLog("切换小区");
            this.activity.sendLog(id, ((Bundle)this.activity.estateData.getEstate().get(position)).getInt("type"));
         }

      }
   }
}
