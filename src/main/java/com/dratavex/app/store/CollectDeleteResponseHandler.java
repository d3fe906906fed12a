/*
 * Handles the server reply to a delete-favorites request on the goods favorites list. onStart
 * shows a loading dialog kept on the activity, and onFailure and onFinish dismiss it. On status
 * "200" it maps the selected positions to entities, removes those entities from the list, clears
 * the selection, sends a refresh broadcast and redraws. Any other status only redraws and shows an
 * error toast.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreDellectInfoEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 
 * ClassName: CollectDeleteResponseHandler
 * Description:删除收藏请求回调
 */class CollectDeleteResponseHandler extends AsyncHttpResponseHandler {
    final NearGoodsCollectItemListActivity activity;
    
    CollectDeleteResponseHandler(NearGoodsCollectItemListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {

        super.onStart();
        // The dialog is stored on the activity, so it is built once and reused by later requests.
        if(activity.loadingDialog == null){
            activity.loadingDialog = new LoadingDialog(activity.self);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {

        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // 请求删除收藏后的信息
        NearStoreDellectInfoEntity collect = NearStoreDellectInfoEntity.getInstance(content);
        if (collect.getStatus().equals("200")) {
        	// Positions are turned into entity references before anything is removed, because
        	// removing by index shifts later positions. For example, with selected positions 1 and
        	// 3 in a five-item list, removing index 1 first would make index 3 point at the old
        	// fifth item.
        	for (int i = 0; i < activity.selectedPositions.size(); i++) {
            	activity.checkedEntities.add(activity.entities.get(activity.selectedPositions.get(i)));
			}
            for (int i = 0; i < activity.checkedEntities.size(); i++) {
            	activity.entities.remove(activity.checkedEntities.get(i));
			}
            // Clearing the positions keeps them from indexing into the now shorter list.
            activity.selectedPositions.clear();
			//发送广播
            activity.sendRefreshBroadcast();
            //删除后没有数据后，隐藏掉全选的区域
            if (activity.entities.size() == 0) {
                activity.selectAllBar.setVisibility(View.GONE);
            }
            activity.adapter.notifyDataSetChanged();

            ToastUtils.showToast(activity.self, R.string.success_delete);
        } else {
        	activity.adapter.notifyDataSetChanged();
            ToastUtils.showToast(activity.self, R.string.error_delete);
        }
    }
}
