/*
 * Listener for the delete-estate confirmation dialog. Only the right button calls
 * EstateAddActivity.deleteEstate, using the estate id and type captured at construction, and any
 * other button does nothing here.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class EstateDeleteDialogListener implements DialogInterface.OnClickListener {
   final EstateAddActivity activity;
   final int estateId;
   final int estateType;

   EstateDeleteDialogListener(EstateAddActivity activity, int estateId, int estateType) {
      this.activity = activity;
      this.estateId = estateId;
      this.estateType = estateType;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(which == MessageDialog.RIGHT_BUTTON) {
         this.activity.deleteEstate(this.estateId, this.estateType);
      }

   }
}
