/*
 * Opens the question web page in CommonWebViewActivity from any dialog button, with the member and
 * estate ids taken from the fragment's prefs.
 */
package com.dratavex.app.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.UrlData;

class QuestionClickListener implements DialogInterface.OnClickListener {
    final TabHomeFragment1 homeFragment;

    QuestionClickListener(TabHomeFragment1 fragment) {
        this.homeFragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.homeFragment.activity, CommonWebViewActivity.class);
        intent.putExtra("flag", "question");
        // With member id 12 and estate id 5, the URL ends in pageli.html?mid=12&eid=5.
        intent.putExtra("url", UrlData.SERVER_URL + "html5/weixin/answer/pageli.html?mid=" + this.homeFragment.prefs.getMemberId() + "&eid=" + this.homeFragment.prefs.getEstateId());
        this.homeFragment.startActivity(intent);
    }
}
