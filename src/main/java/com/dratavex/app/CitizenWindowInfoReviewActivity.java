/*
 * Compose screen for one review of a notice, built on BaseReviewActivity. When text is submitted,
 * it reads the notice id, reply target nickname and mid from the intent and posts them with the
 * estate and user ids. It then calls the base class's onContentSubmit.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.TextView;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

public class CitizenWindowInfoReviewActivity extends BaseReviewActivity {

	private UserPreferences userSession;
	@Override
	protected void setTitleText(TextView rightButton) {
		super.setTitleText(rightButton);
	}
	
	/**
	 * When mid is "0" the text is posted as-is; otherwise it is prefixed with "回复@", the nickname
	 * and a colon, so a reply to "Li" with text "ok" becomes "回复@Li:ok".
	 */
	@Override
	protected void onContentSubmit(String content) {
		userSession = UserPreferences.getInstance(this);
		Intent intent = getIntent();
		String cid = intent.getStringExtra("cid");
		String nickname = intent.getStringExtra("nickname");
		String mid = intent.getStringExtra("mid");
		RequestParams params = new RequestParams();
		params.put("eid", userSession.getEstateId()+"");
		params.put("mid", userSession.getMid2()+"");
		params.put("cid", cid);
		if(mid.equals("0"))
		params.put("content", content);
		else
		params.put("content", "回复@"+nickname + ":" +  content);
			
		Logger2.debugLog(params.toString());
			HttpRequestHelper.postRequestWithParams(this, UrlData.CITIZENWINDOW_REVIEW, params,
					new ReviewSubmitHandler(this));
			// The base submit runs after the request has been started, not after it completes.
			super.onContentSubmit(content);
	}
	

}
