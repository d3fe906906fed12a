/*
 * Owner-verification form for city, community and room. initViews fills city and estate name from
 * UserPreferences and the room from AppPreferences, so values chosen on other screens appear
 * whenever this form is created. The city box cannot be typed in: tapping it opens
 * RegisterCityDataActivity and finishes this form, while room taps, the agreement link, Next and
 * Back go to listener classes given this activity. btnClickListen flips the agreed flag together
 * with the check image and the agreement text colour.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.UserPreferences;

import java.util.List;

public class RegisterFangWuActivity1 extends BaseActivity {

    private TextView agreementText;
    private ImageView checkImage = null;
    private Button identityButton;
    private Button nextButton = null;

    ImageButton backButton = null;
    AppPreferences appSession;
    /**
     * Only 0 and 1 are stored here, and it starts at 1, so the first tap on iv_check switches to
     * xuanze1 and sets it to 0.
     */
    int agreed = 1;
    EditText roomEdit = null;
    EditText communityEdit;
    EditText cityEdit;
    private UserPreferences userLocation;
    private TextView titleText12;
    private List<PhoneEntity> phoneList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_fangwu_activity);
        // 实例化参数的缓存类
        appSession = AppPreferences.getInstance(this);
        // 用户的缓存信息
        userLocation = UserPreferences.getInstance(this);
        // Keeps the soft keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    /**
     * 进行按钮的初始化设置
     */
    private void initViews() {

        // 认证的标题

        titleText12=(TextView) findViewById(R.id.public_top_bar_title);

        // 进行（中间）身份信息的文字描述
        identityButton = (Button) findViewById(R.id.ib_shengfenxinxi);
        // 进行设置文字
        titleText12.setText("业主认证");
        // 协议
        agreementText = (TextView) findViewById(R.id.tv_xieyi);
        // 进行下滑线的设置
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 添加监听事件
        agreementText
                .setOnClickListener(new RegisterAgreementClickListener(this));

        // 下一步
        nextButton = (Button) findViewById(R.id.btn_fangwu_next);
        // Checking the form and moving on is left to RegisterFangWuNextClickListener, which can
        // read the package-visible fields such as agreed, roomEdit and cityEdit.
        nextButton.setOnClickListener(new RegisterFangWuNextClickListener(this));

        checkImage = (ImageView) findViewById(R.id.iv_check);

        // 返回
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn); // 返回按钮
        backButton.setOnClickListener(new RegisterFangWuBackListener(this));

        // 小区名称
        communityEdit = (EditText) findViewById(R.id.et_xiaoqu);

        // 房号
        roomEdit = (EditText) findViewById(R.id.et_fanhao);
        // A tap on the room box goes to its own listener, but the box still stays editable by
        // keyboard, unlike the city box.
        roomEdit.setOnClickListener(new RegisterFangWuBuildingClickListener(this));

        // 城市
        cityEdit = (EditText) findViewById(R.id.et_city);
        // TYPE_NULL stops keyboard input, so the city text comes only from the cache read just
        // below.
        cityEdit.setInputType(InputType.TYPE_NULL);
        // finish() removes this form from the back stack, so coming back to it means a fresh
        // launch and a fresh read of the cached values.
        cityEdit.setOnClickListener(v -> { startActivity(new Intent(this, RegisterCityDataActivity.class)); finish(); });
        // The cache reads come last, after every view has been found, because they write straight
        // into those views.
        cityEdit.setText(userLocation.getCity());
        // 小区名称
        communityEdit.setText(userLocation.getEstateName());
        // The room comes from AppPreferences, while city and estate name come from
        // UserPreferences.
        roomEdit.setText(appSession.getRoom());
    }

    /**
     * 对点击后的你可用对错进行的处理
     */
    public void btnClickListen(View v) {

        // Only the check image is handled; any other view passed in leaves the state unchanged.
        if (v.getId() == R.id.iv_check) {
            // A nonzero value takes this branch and becomes 0, and 0 goes back to 1, so repeated
            // taps swap between the two drawables and colours.
            if (agreed != 0) {
                checkImage
                        .setBackgroundResource(R.drawable.xuanze1);
                agreementText.setTextColor(Color.parseColor("#C09C7A")); //字体颜色值
                agreed = 0;
            } else {
                checkImage
                        .setBackgroundResource(R.drawable.xuanze);
                agreementText.setTextColor(Color.parseColor("#8C6B4C")); //字体颜色值
                agreed = 1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one in onResume so start and end pair up.
        UMengHelper.onPause(this);
        UMengHelper.onPageEnd("RegisterFangWuActivity1");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterFangWuActivity1");
    }
}
