/*
 * Handles the response to submitting a service evaluation from ServiceEvaluateActivity. onStart
 * shows a loading dialog kept on the activity, and onFinish dismisses it. onSuccess shows a
 * success toast and closes the screen on status "0", or a failure toast otherwise. onFailure shows
 * a failure toast.
 */
package com.dratavex.app.order;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * ServiceEvaluateActivity 的增强Handler：提交评价
 */
class ServiceEvaluateSubmitHandler extends AsyncHttpResponseHandler{

    final ServiceEvaluateActivity activity;

    ServiceEvaluateSubmitHandler(ServiceEvaluateActivity serviceEvaluateActivity) {
        this.activity = serviceEvaluateActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and stored on the activity, so repeated submissions reuse
        // the one dialog that onFinish dismisses.
        if(null == activity.loadingDialog){
            activity.loadingDialog = new LoadingDialog(activity.activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        // A null entity shows no toast at all and keeps the screen open.
        if(entity != null){
            if("0".equals(entity.getStatus())){
                ToastUtil.showToast(activity, R.string.success_operate);
                // Result code REQUEST_EVALUATE with no data; only a status of "0" closes the screen.
                activity.setResult(ServiceOrderDetailActivity.REQUEST_EVALUATE);
                activity.finish();
            }else{
                ToastUtil.showToast(activity, R.string.failed_operate);
            }
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A network failure shows the same failure message as a status other than "0".
        super.onFailure(error);
        ToastUtil.showToast(activity, R.string.failed_operate);
    }
}
