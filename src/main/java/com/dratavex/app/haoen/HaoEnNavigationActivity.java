/*
 * Entry screen of the HaoEn flow: it shows a title and offers a buy action and a bind action.
 * onCreate has to set the layout before binding, so that the views exist, and has to bind before
 * initTitle, so that the title field is not null. All clicks go through onClick by view id: back
 * closes the screen, buy only shows a toast, and bind opens either the scan screen or the
 * verification screen, depending on the user's registration flag, then closes this screen.
 */
package com.dratavex.app.haoen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.ToastUtils;

/**
 * 浩恩首页，包含立即购买和立即绑定
 */
public class HaoEnNavigationActivity extends BaseActivity {
    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;

    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    /**
     * 立即购买
     */
    @Bind(R.id.haoen_now_buy)
    RelativeLayout haoenNowBuy;
    /**
     * 立即绑定
     */
    @Bind(R.id.haoen_now_bound)
    RelativeLayout haoenNowBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_bound_haoen);
        ButterKnife.bind(this);
        initTitle();


    }

    private void initTitle() {
        textViewTitleBarTitle.setText(R.string.haoen_smart_title_name);
    }

    @OnClick({R.id.imageButton_titleBarLeft, R.id.haoen_now_buy, R.id.haoen_now_bound})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.haoen_now_buy:
                ToastUtils.showToast(HaoEnNavigationActivity.this, "跳购买页面");
                break;
            case R.id.haoen_now_bound:
                //跳立即绑定
                if (userInfo.getHaoenRegistered().equals("true")) {
                	Intent intent = new Intent(getApplicationContext(), HaoenScanCaptureActivity.class);
                	// The scan screen is told which scan mode to use through the extra
                	// haoen_scan_type with the value "haoen_Scan".
                	intent.putExtra("haoen_scan_type", "haoen_Scan");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(HaoEnNavigationActivity.this, HaoEnVerificationNumberActivity.class));
                }
                // This runs after either branch, so this screen leaves the back stack and pressing
                // back on the next screen does not return here.
                finish();
                break;
            default:
                break;
        }

    }
}
