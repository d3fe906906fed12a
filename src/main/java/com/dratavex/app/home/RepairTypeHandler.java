/*
 * Loads the repair type choices for FuWuShenQingActivity. The reply is first read as a
 * MessageResponseEntity to check for status "0". Only then is the same body parsed again into
 * ExpairItemEntity and stored as itemInfo. Each type_arr entry adds its id to itemIdList and its
 * name to typeNameList, so both lists line up by index for the type picker. A null reply or a
 * non-"0" status shows a failure toast.
 */
package com.dratavex.app.home;

import com.dratavex.entity.ExpairItemEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.TypeArrEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RepairTypeHandler extends AsyncHttpResponseHandler {
	RepairTypeHandler(FuWuShenQingActivity activity) {
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(content);
		if (entity != null&&entity.getStatus().equals("0")) {
			activity. itemInfo = JsonUtils.fromJson(content,
					ExpairItemEntity.class);
			if(activity. itemInfo.getStatus().equals("0")){
				if(activity. itemInfo.getList().getType_arr()!=null){
					for(int i=0;i<activity. itemInfo.getList().getType_arr().size();i++){
						activity. itemIdList.add(((TypeArrEntity) activity. itemInfo.getList().getType_arr().get(i)).getType_id());
						activity. typeNameList.add(((TypeArrEntity) activity. itemInfo.getList().getType_arr().get(i)).getType_name());
					}
				}
			}
		} else {
			ToastUtils.showToast(activity.getApplicationContext(),
					"获取报修类型失败！请稍候重试");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
}
