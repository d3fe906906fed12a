/*
 * Invite screen that shares an invite message through the social share service. Tapping the invite
 * button sets sharePending and passes text, title, the launcher bitmap and an invite link carrying
 * the user's mid to ShareHelper.shareToAllPlatforms. The back key checks sharePending: while it is
 * set, a back press calls a() on the share service and clears the flag, and only a later press
 * finishes the activity.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ShareHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class AskJoinActivity extends BaseActivity {

    /**
     * Obtained under the "com.umeng.share" descriptor; it is public and used by both onClick and
     * onKeyDown.
     */
    public final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    private Activity activity;
    /**
     * 是否是邀请发送中
     */
    public boolean sharePending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askjoin);
        activity = this;
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findView(R.id.textView_titleBarTitle);
        title.setText(R.string.invite_join);
        ImageButton leftBtn = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        leftBtn.setOnClickListener(this);
        findView(R.id.button_ask).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_ask:
                // Set before sharing so that the next back press goes to the share service instead
                // of closing the screen.
                sharePending=true;
                String appName = activity.getString(R.string.app_name);
                // The link in the text puts the mid directly after '?', while the link passed to
                // ShareHelper uses the form ?mid=<mid>.
                String url = " 立即体验" + UrlData.ASKHJOIN_URL + "?" + userInfo.getMid2();
                String shareText = activity.getString(R.string.shareapp_msg) + url;
                final String title = appName;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_launch_jpg);
                ShareHelper.shareToAllPlatforms(shareService, activity, shareText, title, bitmap,
                        UrlData.ASKHJOIN_URL + "?" + "mid=" + userInfo.getMid2());

                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // super runs for every key, and the method returns false in every case, so the event is
        // reported as not consumed.
        super.onKeyDown(keyCode, e);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After a share two back presses are needed: the first clears sharePending and the
                // second finishes.
                if (sharePending){
                    shareService.a();
                    sharePending=false;
                }else {
                    this.finish();
                }
                break;
        }
        return false;
    }
}
