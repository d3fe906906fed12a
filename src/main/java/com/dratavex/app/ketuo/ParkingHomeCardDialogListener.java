/*
 * Answers a dialog choice by opening KetuoPlateNumberCertificationActivity, with this listener's
 * card number passed in the intent under StaticData.CARD.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.StaticData;

class ParkingHomeCardDialogListener implements DialogInterface.OnClickListener {
    final ParkingHomeActivity activity;
    final String cardNumber;

    ParkingHomeCardDialogListener(ParkingHomeActivity activity, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Acts only when which equals 2; any other value closes nothing and starts nothing here.
        if (which == 2) {
            Intent certificationIntent = new Intent(activity, KetuoPlateNumberCertificationActivity.class);
            certificationIntent.putExtra(StaticData.CARD, cardNumber);
            activity.startActivity(certificationIntent);
        }
    }
}
