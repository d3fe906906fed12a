/*
 * Drives the UI for the HTTP request that posts a review from TieziReviewActivity. It shows the
 * loading dialog on start and dismisses it on finish and on failure. On success it parses the
 * reply, broadcasts a score gain when one was granted, and toasts the server message; a reply with
 * status "0" then closes the activity with a result.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.TieziMessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieziReviewResponseHandler extends AsyncHttpResponseHandler {

	final TieziReviewActivity activity;
	
	TieziReviewResponseHandler(TieziReviewActivity activity)
    {
        this.activity = activity;
    }

    public void onStart()
    {
        super.onStart();
        activity.loadingDialog.show();
    }

    public void onFailure(Throwable throwable, String content)
    {
        super.onFailure(throwable, content);
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "评论失败");
    }

    public void onFinish()
    {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    public void onSuccess(String content)
    {
        super.onSuccess(content);
        TieziMessageResponseEntity response = TieziMessageResponseEntity.getInstance(content);
        if(response == null)
        {
            ToastUtils.showToast(activity, "操作失败");
            return;
        }
        // Score status "0" means points were granted. The broadcast action "com.dratavex.add.score"
        // carries 5 for receivers to add.
        if(response.getScore() != null && "0".equals(response.getScore().getStatus()))
        {
            Intent intent = new Intent();
            intent.putExtra("score", "5");
            intent.setAction("com.dratavex.add.score");
            activity.sendBroadcast(intent);
            ToastUtils.showToast(activity, "增加5积分");
        }
        // The server message is shown whatever the status is, so a reply that also granted points
        // shows two toasts in a row.
        ToastUtils.showToast(activity, response.getMsg());
        if("0".equals(response.getStatus()))
        {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("success", "success");
            // Result code 1 with the "success" extra tells the activity that started this one,
            // through onActivityResult, that the review was posted.
            activity.setResult(1, resultIntent);
            activity.finish();
        }
    }
}
