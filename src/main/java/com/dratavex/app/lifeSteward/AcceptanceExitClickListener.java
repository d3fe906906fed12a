/*
 * Dialog handler that leaves the acceptance screen on any button. It opens LifeStewardActivity,
 * sets a RESULT_CANCELED result with is_finish set to true, then finishes. The result is set
 * before finish() because a result set afterwards would not reach the caller.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.home.LifeStewardActivity;

class AcceptanceExitClickListener implements DialogInterface.OnClickListener {
    final AcceptanceServiceEvaluationActivity activity;

    AcceptanceExitClickListener(AcceptanceServiceEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.activity, LifeStewardActivity.class);
        activity.startActivity(intent);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_finish", true);
        activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        activity.finish();
    }
}
