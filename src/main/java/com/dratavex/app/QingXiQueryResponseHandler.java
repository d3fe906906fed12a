/*
 * Loads the QingXi service data. A loading view shows on start; on finish it hides and nextLayout
 * appears. Status "0" stores the entity as serviceData and binds the list. Anything else,
 * including a null entity, shows a not-found message.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.QingXiEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class QingXiQueryResponseHandler extends AsyncHttpResponseHandler {
	final QingXiActivity activity;
	QingXiQueryResponseHandler(QingXiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(activity.loadingView.getVisibility() == View.VISIBLE){
			activity.loadingView.setVisibility(View.GONE);
		}
		activity.nextLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		QingXiEntity entity = QingXiEntity.getIntance(content);
		if(entity != null && "0".equals(entity.getStatus())){
			activity.serviceData = entity;
			activity.bindServiceList();
		}else{
			activity.showMessageDialog("查询不到信息！");
		}
	}
}
