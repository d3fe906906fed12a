/*
 * Dialog button listener on NeighborPersonalInfoActivity that calls sendRemindRequest on every
 * click, whatever button index it receives.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class PersonalInfoRetryClickListener implements DialogInterface.OnClickListener {
    final NeighborPersonalInfoActivity activity;

    PersonalInfoRetryClickListener(NeighborPersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendRemindRequest();
    }
}
