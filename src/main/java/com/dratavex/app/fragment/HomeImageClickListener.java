/*
 * Reacts to a tap on the home ad image. If the ad has a URL or body text, it opens the shared web
 * view with the ad as an extra and logs the tap with the ad's title. Separately, an ad of type "5"
 * posts a request for the question list with the user id, and QuestionListResponseHandler handles
 * the reply.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.CommonWebViewActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UmengStatistics;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 广告点击事件
 */
class HomeImageClickListener implements View.OnClickListener{
	final HomeImageFragment fragment;
	HomeImageClickListener(HomeImageFragment homeImageFragment){
		this.fragment=homeImageFragment;
	}

	@Override
	public void onClick(View v) {

		// The page opens when either url or content is non-null and non-empty; an ad with neither
		// still reaches the type check below.
		if (fragment.adsEntity != null&&((fragment.adsEntity.getUrl() != null && !fragment.adsEntity
				.getUrl().equals("")) || (fragment.adsEntity.getContent() != null
				&& !fragment.adsEntity.getContent().equals("")))) {
			Intent intent = new Intent(fragment.activity,
					CommonWebViewActivity.class);
			intent.putExtra("flag", "main");
			intent.putExtra("data", fragment.adsEntity);
			fragment.startActivity(intent);


			HashMap<String,String> map=new HashMap<String,String>();

			map.put("title", fragment.adsEntity.getTitle());

			UmengStatistics.recordEventWithMap(fragment.activity,"home_ads",map);
		}

		// The two checks are independent, so a type "5" ad that also has a URL both opens the page
		// and fires the request.
		if (fragment.adsEntity != null) {
			if ("5".equals(fragment.adsEntity.getType())) {
				// 请求有奖问答列表
				RequestParams params = HttpRequestHelper
						.getUserParams(fragment.getActivity());
				params.put("eid", fragment.userSettings.getUserId() + "");
				HttpRequestHelper.postRequestWithParams(fragment.getActivity(), UrlData.YOUJIANGWENDA_LIST, params, new QuestionListResponseHandler(this));
			}
		}
	}
}
