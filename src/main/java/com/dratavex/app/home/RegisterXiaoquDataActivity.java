/*
 * Shows a community picker on the shared list layout. The list comes from the launching Intent's
 * "xlist" serializable extra and is shown through CommunityAdapter. Taps go to
 * XiaoQuItemClickListener, and Back goes to FinishClickListener2; both are given this activity and
 * can read communityList.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.adapter.CommunityAdapter;
import com.dratavex.app.home.entity.XiaoQuEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class RegisterXiaoquDataActivity extends Activity {

    private TextView titleText;
    private ImageButton backButton = null;
    AppPreferences appSession;
    /**
     * Replaced in bindViews by the Intent's list, which is null if "xlist" is absent.
     */
    List<XiaoQuEntity> communityList = new ArrayList<XiaoQuEntity>();
    private ListView communityListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_city_info);

        appSession = AppPreferences.getInstance(this);
        bindViews();
        setupViews();
    }

    /**
     * 为控件赋予ID值
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.public_top_bar_title);
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn); // 返回按钮
        communityListView = (ListView) findViewById(R.id.lv_data);
        // Unlike the room screen, the data is read here in bindViews, so the adapter is set before
        // setupViews adds the title and listeners. An Intent without extras makes getExtras return
        // null, and the next line then throws.
        Bundle bundle = getIntent().getExtras();
        communityList = (List<XiaoQuEntity>) bundle.getSerializable("xlist");
        communityListView.setAdapter(new CommunityAdapter(communityList, this));
    }

    /**
     * 进行控件初始的赋值
     */
    private void setupViews() {
        titleText.setText("选择小区");
        communityListView.setOnItemClickListener(new XiaoQuItemClickListener(this));
        // FinishClickListener2 is given this activity for the back button.
        backButton.setOnClickListener(new FinishClickListener2(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelper.onPause(this);
        // The page name must match the one in onResume so start and end pair up.
        UMengHelper.onPageEnd("RegisterXiaoquDataActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterXiaoquDataActivity");
    }
}
