/*
 * Fills DecoratePlanDetailActivity from a decoration plan detail reply. It sets the title text,
 * loads the picture from the image server, puts the HTML content in a web view, and keeps the
 * contact phone in activity.telephone. The loading dialog is shown on start only if the activity
 * has already created it. It is dismissed on failure and again on finish, with a null guard each
 * time.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.DecoratePlanDetailResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DecoratePlanHandler extends AsyncHttpResponseHandler {
    final DecoratePlanDetailActivity activity;

    DecoratePlanHandler(DecoratePlanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.debugLog(content);
        DecoratePlanDetailResponseEntity entity =
                DecoratePlanDetailResponseEntity.getIntance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.titleView.setText(entity.getVolist().getTitle());
                // The picture path from the reply is appended to UrlData.SERVER_IMAGE_URL, and
                // default_icon_welfare is the placeholder given to ImageLoader2.
                ImageLoader2.getInstance(R.drawable.default_icon_welfare)
                        .display(
                                activity.pictureView,
                                (new StringBuilder()).append(UrlData.SERVER_IMAGE_URL)
                                        .append(entity.getVolist().getPicture()).toString()
                        );
                // Non-empty content is loaded with the image server as base URL, so relative
                // references inside it resolve against that server. Empty content gets a fixed
                // one-character HTML text with an empty base instead.
                if (!entity.getVolist().getContent().equals("")) {
                    activity.contentView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL,
                            entity.getVolist().getContent(), "text/html", "UTF-8", null);
                    // Both branches show the picture.
                    activity.pictureView.setVisibility(View.VISIBLE);
                } else {
                    activity.contentView.loadDataWithBaseURL("", "\u65E0", "text/html", "UTF-8", null);
                    activity.pictureView.setVisibility(View.VISIBLE);
                }
                // Set only when the status is "0".
                activity.telephone = entity.getVolist().getPhone();
            } else {
                // A null entity shows nothing, while a parsed reply with a status other than "0"
                // shows an error toast.
                ToastUtils.showToast(activity, R.string.get_data_error);
            }
        }
    }
}
