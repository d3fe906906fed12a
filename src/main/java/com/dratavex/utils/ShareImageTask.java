/*
 * An AsyncTask that loads a share image off the main thread and then hands the title, content,
 * link and image to ShareHelper. onPreExecute shows a LoadingDialog when showProgress is true.
 * doInBackground fetches the bitmap through ImageLoader2. onPostExecute dismisses the dialog, uses
 * the launcher drawable when a link exists but no image loaded, and picks the share call by
 * activity type. setShowProgress must be called before execute and not changed afterwards, because
 * onPostExecute dismisses the dialog on the assumption that onPreExecute created it.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dratavex.R;
import com.dratavex.app.selfget.SellVegetableWebViewActivity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.umeng.socialize.controller.UMSocialService;

public class ShareImageTask extends AsyncTask<Void, Integer, Bitmap> {
    private Activity activity;
    private String shareContent;
    private String shareTitle;

    private boolean showProgress = true;
    private LoadingDialog progressDialog;

    final UMSocialService shareService = com.umeng.socialize.controller.a_2
            .a("com.umeng.share");

    private String imageUrl;
    private String shareUrl;
    private Bitmap bitmap;

    public ShareImageTask(Activity activity, String shareTitle,
            String shareContent, String shareUrl, String imageUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void cancelShare() {
        this.shareService.a();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            if (progressDialog == null)
                progressDialog = new LoadingDialog(activity);
            if (!activity.isFinishing())
                progressDialog.show();
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Recycles a bitmap left from an earlier load on this object before replacing it. An
        // AsyncTask instance executes only once, so this usually finds null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmap = ImageLoader2.getInstance().loadBitmap(imageUrl);
        // The loader runs even for an empty URL; this check only decides whether its result is
        // returned or discarded.
        if (imageUrl == null || "".equals(imageUrl))
            return null;
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        if (showProgress) {
            progressDialog.dismiss();
        }

        // fall back to the launcher image when a link is shared without a loaded picture
        if (shareUrl == null || "".equals(shareUrl) || result != null) {
        } else {
            result = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_launch_jpg);
        }
        if (activity instanceof SellVegetableWebViewActivity){
            // 友盟分享
            ShareHelper.shareWeixinAndCircle(shareService,activity, shareContent,shareTitle,
                    result, shareUrl);
        }else {
            // 友盟分享
            ShareHelper.shareToAllPlatforms(shareService, activity, shareContent,
                    shareTitle, result, shareUrl);
        }
    }

}
