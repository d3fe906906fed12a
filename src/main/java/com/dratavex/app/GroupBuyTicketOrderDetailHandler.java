/*
 * Response handler for the group-buy ticket order detail request: a parsed status of "0" passes
 * the entity to the activity's static loaded callback, any other status shows a data-error toast,
 * and the loading layout is hidden on failure and on finish.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.GroupBuyOrderDetailResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupBuyTicketOrderDetailHandler extends AsyncHttpResponseHandler {

	final GroupBuyTicketOrderDetailActivity activity;
	
	GroupBuyTicketOrderDetailHandler(GroupBuyTicketOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		GroupBuyOrderDetailResponseEntity responseEntity = GroupBuyOrderDetailResponseEntity
                .getInstance(content);
        // A null entity is skipped without any message.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                GroupBuyTicketOrderDetailActivity.onOrderDetailLoaded(activity, responseEntity);
            } else {
                ToastUtils.showToast(activity.context, R.string.get_data_error);
            }
        }
	}
	
	@Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Hidden here as well as in onFinish, so the layout goes away whichever of these callbacks
        // the library runs.
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
