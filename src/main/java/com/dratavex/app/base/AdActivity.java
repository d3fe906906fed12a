/*
 * Shows a start-page ad image from local storage, then moves on to FrameActivity. loadAdImage
 * reads the image name and jump settings from preferences. Only when the file exists and decodes
 * does it reveal the image and start the countdown. The countdown ending, or a tap on it, goes to
 * FrameActivity through jumpToFrame. A tap on the image opens a target chosen by the stored jump
 * type, then records a flag that BaseFromAdClickActivity reads to return to FrameActivity when
 * that page closes.
 */
package com.dratavex.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.entity.AdsJumpType;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.widget.CircleCountDownView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class AdActivity extends BaseActivity {
    /**
     * Directory the ad image is read from, built once when the class loads.
     */
    public static final String adImagePath = BitmapUtils.getStorageDirectory() + "AD_IMAGE_PATH/";
    @Bind(R.id.iv_ads) ImageView ivAds;
    @Bind(R.id.countDownView) CircleCountDownView countDownView;

    private String imageName;
    /**
     * Holds this activity so the anonymous listeners can pass it to AdsJumpType.jumpTo.
     */
    private Activity activity;
    private String jumpType;
    private String jumpUrl;
    private String jumpTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        activity = this;

        loadAdImage();
        setupListeners();
    }

    private void setupListeners() {
        countDownView.setCountDownTimerListener(new CircleCountDownView.CountDownTimerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // The normal exit once the countdown runs out.
                jumpToFrame();
            }
        });

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToFrame();
            }
        });

        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 2 and 4 open another page, so the flag becomes true and the opened page
                // later returns to FrameActivity. An unrecognised type leaves it false, and this
                // activity just finishes.
                boolean isEnchangerFrameActivity = false;
                // With a blank jump type a tap does nothing and the countdown keeps running.
                if(!CommonUtils.isBlank(jumpType)){
                    CommonAdsEntity commonAdsEntity = new CommonAdsEntity();
                    switch (jumpType) {
                        case "1":
                            commonAdsEntity.setContent(jumpUrl);
                            commonAdsEntity.setLinktype("0");
                            AdsJumpType.jumpTo(activity,"0","","","1000",jumpTitle,commonAdsEntity);
                            isEnchangerFrameActivity = true;
                            break;
                        case "2":
                            // For goods or subject pages, location, mid, eid and user id are
                            // appended with "&", which assumes jumpUrl already carries a query
                            // string.
                            if(jumpUrl.contains("/legou/goodsinfo") || jumpUrl.contains("/subject/subject")){
                                jumpUrl = jumpUrl+"&lng="+userManager.getEstateLongitude()+" &lat="+userManager.getEstateLatitude()+"&mid="+userManager.getMid()+"&eid="+userManager.getEid()+"&userid="+userManager.getUserId()+"&iphone=0";
                            }
                            AdsJumpType.jumpTo(activity,"0","",jumpUrl,"17",jumpTitle,null);
                            isEnchangerFrameActivity = true;
                            break;
                        case "3":
                            jumpToFrame();
                            // Returns because jumpToFrame has already cancelled the countdown and
                            // finished, so the flag write and second finish below must not run.
                            return;
                        case "4":
                            AdsJumpType.jumpTo(activity,"1",jumpUrl," ","16",jumpTitle,commonAdsEntity);
                            isEnchangerFrameActivity = true;
                            break;
                    }
                    // Read by BaseFromAdClickActivity to return to FrameActivity when the opened page finishes
                    userManager.setPreferenceBoolean("is_to_frame_activity",isEnchangerFrameActivity);
                    // Cancelled so the countdown's onFinish cannot start FrameActivity after the
                    // activity has left for the ad target.
                    countDownView.cancel();
                    finish();
                }

            }
        });
    }

    private void loadAdImage() {
        jumpType = userManager.getPreferenceString("start_page_ad_jump_type");
        jumpUrl = userManager.getPreferenceString("start_page_ad_jump");
        jumpTitle = userManager.getPreferenceString("start_page_ad_title");

        imageName = userManager.getPreferenceString("strart_page_ad_image_name");

        // When the file is missing, the countdown is never started here.
        if (!(new File(adImagePath, imageName)).exists()) return;

        ImageLoader2.getInstance().displayImage(ivAds, "file://" + adImagePath + imageName, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Views are revealed and the countdown started only after a successful load;
                // failure and cancellation leave the countdown stopped.
                ivAds.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    private void jumpToFrame() {
        // Cancelling first keeps the countdown's onFinish from calling this again and starting
        // FrameActivity twice when the user taps the countdown.
        countDownView.cancel();
        countDownView.setVisibility(View.GONE);
        startActivity(new Intent(this, FrameActivity.class));
        overridePendingTransition(R.anim.alpha_0_to_1_duration_200, R.anim.alpha_1_to_0_duration_200);
        finish();
    }
}
