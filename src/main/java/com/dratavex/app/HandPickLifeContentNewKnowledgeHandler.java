/*
 * Response handler for loading the article on HandPickLifeContentNewActivity: a parsed response
 * with status "0" has its knowledge entity bound to the screen, and the loading layout is hidden
 * on finish and on failure.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.HandpickLifeResponseNewEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HandPickLifeContentNewKnowledgeHandler extends AsyncHttpResponseHandler {
	final HandPickLifeContentNewActivity activity;
	
	HandPickLifeContentNewKnowledgeHandler(HandPickLifeContentNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        HandpickLifeResponseNewEntity response = HandpickLifeResponseNewEntity
                .getInstance(content);
        // A null response or any other status leaves the screen unbound, with no message shown.
        if (response != null && "0".equals(response.getStatus())) {
            activity.bindEntity(response.getKnowledge());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
