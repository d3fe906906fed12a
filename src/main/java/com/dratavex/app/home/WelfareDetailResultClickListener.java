/*
 * Handles the button on a result dialog. It dismisses the dialog, opens at most one follow-up
 * screen chosen from url and type, then always finishes WelfareDetailActivity. A non-empty url
 * takes precedence over type. With an empty url, type "1" opens MyWelfareDetailActivity and "2"
 * opens MyVoucherListActivity.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.mine.MyVoucherListActivity;
import com.dratavex.entity.WebIntentEntity;

class WelfareDetailResultClickListener implements View.OnClickListener {
    final WelfareDetailActivity activity;
    final Dialog dialog;
    final String type;
    final String url;

    WelfareDetailResultClickListener(WelfareDetailActivity activity, Dialog dialog, String url, String type) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
        this.type = type;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // url and type must be non-null, because equals is called on each directly. Any type other
        // than "1" or "2" opens nothing, but the activity is still finished.
        if (!url.equals("")) {
            WebIntentEntity webIntentEntity = new WebIntentEntity(url, "\u8BE6\u60C5");
            Intent intent = new Intent(activity, CommonWebViewActivity2.class);
            intent.putExtra("webIntentEntity", webIntentEntity);
            intent.putExtra("isHidePanel", true);
            activity.startActivity(intent);
        } else
        if (type.equals("1")) {
            Intent detailIntent = new Intent(activity, MyWelfareDetailActivity.class);
            // The "id" extra carries activity.welfareTitle, which WelfareShakeResponseHandler sets
            // from the shake result's id before showing the win dialog.
            detailIntent.putExtra("id", activity.welfareTitle);
            activity.startActivity(detailIntent);
        } else
        if (type.equals("2")) {
            Intent voucherIntent = new Intent(activity, MyVoucherListActivity.class);
            activity.startActivity(voucherIntent);
        }
        activity.finish();
    }
}
