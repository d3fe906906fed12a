/*
 * Opens CommonWebViewActivity on UrlData.TIEZI_GUIZHE. The address goes under the "tiezhiurl"
 * extra, along with flag "tiezhi".
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.entity.UrlData;

class OpenTieziRulesListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	OpenTieziRulesListener(PublishInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CommonWebViewActivity.class);
		intent.putExtra("tiezhiurl", UrlData.TIEZI_GUIZHE);
		intent.putExtra("flag", "tiezhi");
		activity.startActivity(intent);
	}
}
