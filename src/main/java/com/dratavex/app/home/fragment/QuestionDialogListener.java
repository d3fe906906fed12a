/*
 * Opens the same question web page as QuestionClickListener, but only when which equals 1; every
 * other value is ignored.
 */
package com.dratavex.app.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.UrlData;

class QuestionDialogListener implements DialogInterface.OnClickListener {
    final TabHomeFragment1 homeFragment;

    QuestionDialogListener(TabHomeFragment1 fragment) {
        this.homeFragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(which == 1) {
            Intent intent = new Intent(this.homeFragment.activity, CommonWebViewActivity.class);
            intent.putExtra("flag", "question");
            // The query string carries the member id and estate id read from prefs at click time,
            // not when the listener was built.
            intent.putExtra("url", UrlData.SERVER_URL + "html5/weixin/answer/pageli.html?mid=" + this.homeFragment.prefs.getMemberId() + "&eid=" + this.homeFragment.prefs.getEstateId());
            this.homeFragment.startActivity(intent);
        }

    }
}
