/*
 * Handles a back click on JiaoFeiWebviewActivity: with an entity present it sends a broadcast and
 * closes, otherwise it hands a result to the caller and closes.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final JiaoFeiWebviewActivity activity;

    BackClickListener2(JiaoFeiWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only whether activity.entity is set picks the branch, and both branches end with finish.
        if (activity.entity != null) {
            Intent intent = new Intent();
            intent.setAction("com.jzywy.ui.jiaofei");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("tag", "ref");
            // Result code 1 with tag "ref" reaches the previous activity only if it started this
            // one for a result.
            activity.setResult(1, intent);
            activity.finish();

        }
    }
}
