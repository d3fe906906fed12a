/*
 * Shows a room picker on the same list layout as the city screen. The rooms are not fetched here:
 * they are read from the launching Intent's "rList" serializable extra and shown through
 * RoomAdapter. Item and back taps go to listener classes that are given this activity, and
 * roomList is package-visible so they can read the shown entries.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.adapter.RoomAdapter;
import com.dratavex.app.home.entity.RoomEntity;
import com.dratavex.utils.UMengHelper;
import com.dratavex.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class RegisterRoomDataActivity extends Activity {

    /**
     * The empty list is replaced in setupViews by the Intent's list, which is null if "rList" is
     * absent.
     */
    List<RoomEntity> roomList = new ArrayList<RoomEntity>();
    private ListView roomListView = null;
    private TextView titleText;
    private ImageButton backButton = null;
    AppPreferences appSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_city_info);
        // 参数实例化一个
        appSession = AppPreferences.getInstance(this);
        bindViews();
        // setupViews needs the views found by bindViews, so this order must stay.
        setupViews();
    }

    /**
     * 给页面的控件进行赋值
     */
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.public_top_bar_left_btn); // 返回按钮
        roomListView = (ListView) findViewById(R.id.lv_data);
        titleText = (TextView) findViewById(R.id.public_top_bar_title);
    }

    /**
     * 进行控件的初始化处理
     */
    private void setupViews() {
        titleText.setText("选择房间");
        // getExtras returns null when the Intent carries no extras, and the next line would then
        // throw, so whoever launches this screen must supply "rList".
        Bundle bundle = getIntent().getExtras();
        roomList = (List<RoomEntity>) bundle.getSerializable("rList");
        // The adapter holds the same list object that the item listener can read through roomList,
        // so positions line up.
        roomListView.setAdapter(new RoomAdapter(roomList, this));
        roomListView.setOnItemClickListener(new RegisterRoomItemClickListener(this));
        backButton.setOnClickListener(new RegisterRoomBackListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelper.onPause(this);
        UMengHelper.onPageEnd("RegisterRoomDataActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengHelper.onResume(this);
        UMengHelper.onPageStart("RegisterRoomDataActivity");
    }
}
