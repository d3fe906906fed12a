package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.TieziMessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles the review submission: shows a loading dialog, reports the result, and on status "0"
 * returns to the caller.
 */
class TieziReviewResponseHandler extends AsyncHttpResponseHandler {

	final TieziReviewActivity activity;
	
	TieziReviewResponseHandler(TieziReviewActivity tiezireviewactivity)
    {
        activity = tiezireviewactivity;
    }

    public void onStart()
    {
        super.onStart();
        activity.loadingDialog.show();
    }

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);
        // onFinish dismisses the dialog again; dismissing a dialog that is not showing has no
        // effect.
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "评论失败");
    }

    public void onFinish()
    {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        TieziMessageResponseEntity tiezimessageresponseentity = TieziMessageResponseEntity.getInstance(s);
        if(tiezimessageresponseentity == null)
        {
            ToastUtils.showToast(activity, "操作失败");
            return;
        }
        // Score status "0" means points were granted. The broadcast action "com.dratavex.add.score"
        // carries 5 for receivers to add.
        if(tiezimessageresponseentity.getScore() != null && "0".equals(tiezimessageresponseentity.getScore().getStatus()))
        {
            Intent intent = new Intent();
            intent.putExtra("score", "5");
            intent.setAction("com.dratavex.add.score");
            activity.sendBroadcast(intent);
            ToastUtils.showToast(activity, "增加5积分");
        }
        ToastUtils.showToast(activity, tiezimessageresponseentity.getMsg());
        // Only status "0" closes the screen, returning result code 1 with a "success" extra.
        if("0".equals(tiezimessageresponseentity.getStatus()))
        {
            Intent intent1 = new Intent();
            intent1.putExtra("success", "success");
            activity.setResult(1, intent1);
            activity.finish();
        }
    }
}
